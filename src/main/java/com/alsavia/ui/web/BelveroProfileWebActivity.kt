/*
 * Opens a web profile page by first sending a JSON payload, then showing the page that the
 * payload's response points to. onCreate reads the title, URL and payload from the intent extras,
 * sets up the WebView, clears cookies and then calls sendPayload. sendPayload posts the payload on
 * an IO coroutine without following redirects, builds a page URL from the response's "location"
 * header, and loads it on the WebView's thread. The inner WebViewClient hides the loading bar when
 * a page finishes. It also watches each navigation for a profile-deletion marker, and when it sees
 * one it logs the user out and finishes with RESULT_OK.
 */
package com.alsavia.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.utils.SingleSignOnAuthUtil
import com.alsavia.ui.utils.dialog.ErrorDialogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.net.URL

class BelveroProfileWebActivity : BaseAppCompatActivity() {
    private lateinit var loadingBar: ProgressBar
    private lateinit var webView: WebView

    override fun getActivityLayout() = R.layout.web_main

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentExtras = intent.extras
        val title = intentExtras?.getString(IntentKey.TITLE.name)
        setToolbarTitle(title)
        loadingBar = findViewById(R.id.progress_bar_loading)
        webView = findViewById(R.id.web_web_view)
        // The WebView must be set up before clearCookies, because enabling third-party cookies
        // takes the WebView instance. Cookies are cleared before the request so the page starts
        // without an earlier session.
        initializeWebView()
        clearCookies()
        // A missing URL becomes an empty string, which makes URL() throw inside sendPayload's try
        // block, so the user sees the error dialog rather than a crash.
        val url = intent.extras?.getString(IntentKey.URL.name).orEmpty()
        val payload = intent.extras?.getString(IntentKey.PAYLOAD.name).orEmpty()
        sendPayload(url = url, payload = payload)
    }

    private fun getHostWithWorldWideWebSuffix(payloadUrl: String): String {
        val baseUrl = URL(payloadUrl).host

        return if (!baseUrl.startsWith("www.")) {
            "www.$baseUrl"
        } else {
            baseUrl
        }
    }

    private fun initializeWebView() {
        with(webView.settings) {
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            loadsImagesAutomatically = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            allowContentAccess = true
            domStorageEnabled = true
            saveFormData = false
            loadWithOverviewMode = true
        }
        webView.webViewClient = CustomWebViewClient(this)
    }

    private fun clearCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)
    }

    private fun sendPayload(url: String, payload: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Redirects are not followed so the "location" header can be loaded in the web view
                val client = OkHttpClient.Builder()
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .build()
                val response = FirebasePerfOkHttpClient.execute(client.newCall(createPayloadRequest(url, payload)))
                // Only the headers are read, and they stay readable once the body is closed.
                response.close()

                with(StringBuilder()) {
                    append("https://")
                    append(getHostWithWorldWideWebSuffix(url))
                    append(response.headers()["location"] ?: throw IOException(response.message()))
                    val belveroProfileUrl = toString()
                    // The coroutine runs on the IO dispatcher, so the WebView is only touched
                    // through post, which runs the code on the WebView's own thread.
                    webView.post {
                        webView.loadUrl(belveroProfileUrl)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Errors from parsing the URL, the network call or the missing header all end
                // here. Hiding the bar stops an endless spinner.
                webView.post {
                    loadingBar.visibility = View.INVISIBLE
                    ErrorDialogs.showErrorDialog(e.localizedMessage)
                }
            }
        }
    }

    private fun createPayloadRequest(url: String, payload: String): Request {
        // The payload is sent as is, with no JSON check. contentLength is its byte count, and the
        // Content-Length header below reuses it.
        val body = RequestBody.create(MediaType.parse("application/json"), payload)
        val host = getHostWithWorldWideWebSuffix(url)

        val builder = Request.Builder()
            .url(url)
            .addHeader("content-type", "application/json")
            .addHeader("Content-Length", body.contentLength().toString())
            .addHeader("Host", host)
            .post(body)

        return builder.build()
    }

    private inner class CustomWebViewClient(val activity: Activity) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()

            if (isProfileDeleted(url)) {
                logoutUser()
                closeActivity()
            }
            // False lets the WebView load every URL itself, including the deletion URL after the
            // activity has started finishing.
            return false
        }

        private fun isProfileDeleted(url: String): Boolean {
            // A plain substring check against a string resource, so the marker may appear anywhere
            // in the URL, such as the path or the query.
            return url.contains(getString(R.string.belvero_profile_delete_url_parameter))
        }

        private fun logoutUser() {
            SingleSignOnAuthUtil.initRadiusSSO(activity)
            SingleSignOnAuthUtil.logoutSSO(true)
        }

        private fun closeActivity() {
            activity.setResult(RESULT_OK)
            activity.finish()
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(webView, url)
            loadingBar.visibility = View.INVISIBLE
        }
    }

    /**
     * The constant names, through .name, are the intent extra keys, so callers must put extras
     * under these exact names.
     */
    enum class IntentKey {
        TITLE,
        URL,
        PAYLOAD
    }
}

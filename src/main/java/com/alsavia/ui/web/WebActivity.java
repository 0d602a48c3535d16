package com.alsavia.ui.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor;
import com.quanelor.interactor.urlinteractor.GetBaseHostUrlInteractor;
import com.quanelor.remotedatasource.getrequests.NetworkRequestHelper;
import com.alsavia.R;
import com.alsavia.ui.common.BaseAppCompatActivity;
import com.alsavia.ui.utils.dialog.ErrorDialogs;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.koin.java.KoinJavaComponent;

/**
 * Show a web page into a WebView.
 */
public class WebActivity extends BaseAppCompatActivity {

	/* Views	*/
	private ProgressBar mLoadingBar;
	private WebView mWebView;

	/* Volley	*/
	private StringRequest mGetHtmlContentStringRequest;

	/**
	 * Keys of the values to set into the intent bundle.
	 */
	public enum IntentKey {
		/** String, optional. */
		TITLE,
		/** String url, optional. */
		URL,
		/** String content, optional. */
		CONTENT,
		/** Map where the key is the text to search in the content and the value is the local image to show instead. */
		IMAGES_URLS,
		/** Headers to add to the request, as a json string. */
		HEADERS
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.web_main;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String url = null;
		String content = null;
		Map<String, String> imagesUrlsVsKeys = null;
		Map<String, String> headers = new HashMap<>();
		String title = null;

		// Check for intent first.
		final Bundle bundleExtras = getIntent().getExtras();
		if (bundleExtras != null) {
			if (bundleExtras.containsKey(IntentKey.TITLE.name())) {
				title = bundleExtras.getString(IntentKey.TITLE.name());
			}
			imagesUrlsVsKeys = (Map<String, String>) bundleExtras.getSerializable(IntentKey.IMAGES_URLS.name());
			content = bundleExtras.getString(IntentKey.CONTENT.name());
			url = bundleExtras.getString(IntentKey.URL.name());
			if (bundleExtras.containsKey(IntentKey.HEADERS.name())) {
				final Gson gson = new Gson();
				String headersStr = bundleExtras.getString(IntentKey.HEADERS.name());
				Type typeToken = new TypeToken<Map<String, String>>(){}.getType();
				headers = gson.fromJson(headersStr, typeToken);
			}
		}

		mLoadingBar = findViewById(R.id.progress_bar_loading);
		mWebView = findViewById(R.id.web_web_view);

		mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setSaveFormData(false);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setClickable(false);
		mWebView.clearCache(true);
		mWebView.setWebViewClient(new CustomWebViewClient(url));
		setToolbarTitle(title);
		final GetBaseHostUrlInteractor getBaseHostUrlInteractor = KoinJavaComponent.inject(GetBaseHostUrlInteractor.class).getValue();

		final String baseUrl = getBaseHostUrlInteractor.execute();
		if (content != null && url != null) {
			// Post the content to the url, so the page gets the content as its body.
			loadUrlWithContentInWebView(url, content);
		}
		else if (content != null) {
			loadContentInWebView(baseUrl, content, imagesUrlsVsKeys);
		}
		else if (url != null) {
			loadUrlInWebView(baseUrl, url, imagesUrlsVsKeys, headers);
		}
		else {
			finish();
		}

		mWebView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimetype, contentLength) -> {
			// Used to get external file, like PDF.
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(downloadUrl));
			startActivity(intent);
		});

	}

	/**
	 * Load the webview with the content.
	 * @param baseUrl the base url.
	 * @param content the content, html or json.
	 * @param imagesUrlsVsKeys the images to replace in the content.
	 */
	private void loadContentInWebView(final String baseUrl, String content, final Map<String, String> imagesUrlsVsKeys) {
		if (imagesUrlsVsKeys != null && imagesUrlsVsKeys.size() > 0) {
			content = replaceKeysVsImages(content, imagesUrlsVsKeys);
		}

		try {
			JsonParser.parseString(content);
			// If we don't have an exception, this is json format. So we must use another mime type.
			mWebView.loadDataWithBaseURL(baseUrl,
				content,
				"application/json",
				"utf-8",
				null);
		}
		catch (final JsonSyntaxException jsonSyntaxException) {
			mWebView.loadDataWithBaseURL(baseUrl,
				content,
				"text/html",
				"utf-8",
				null);
		}
	}

	/**
	 * Load the webview with the url.
	 * @param baseUrl the base url.
	 * @param url the url to fetch the content.
	 * @param imagesUrlsVsKeys the images to replace in the content.
	 * @param headers the additional headers.
	 */
	private void loadUrlInWebView(final String baseUrl, final String url, final Map<String, String> imagesUrlsVsKeys, final Map<String, String> headers) {
		if (imagesUrlsVsKeys != null && imagesUrlsVsKeys.size() > 0) {
			// Don't load the url, but fetch the content instead, so the images can be replaced in it.
			mGetHtmlContentStringRequest = new StringRequest(Request.Method.GET, url, response -> {
				if (!StringUtils.isEmpty(response)) {
					loadContentInWebView(baseUrl, response, imagesUrlsVsKeys);
				}
			}, error -> {
				final String errorMsg = error.getLocalizedMessage();
				ErrorDialogs.showErrorDialog(errorMsg);
			});

			NetworkRequestHelper.getInstance().addToRequestQueue(mGetHtmlContentStringRequest.getTag(), mGetHtmlContentStringRequest);
		}
		else {
			mWebView.loadUrl(url, headers);
		}
	}

	/**
	 * Load the url by posting the content to it.
	 * @param url the url to load.
	 * @param content the content to post to the url.
	 */
	void loadUrlWithContentInWebView(final String url, final String content) {
		mWebView.postUrl(url, content.getBytes());
	}

	/**
	 * Replace the tag surrounding each key with a tag pointing to the local image.<br>
	 * The tag is searched from the first "&lt;" before the key to the first "&gt;" after the key's first character,
	 * so the keys must not contain tags themselves.
	 *
	 * @param contentToUse the content where to replace the images.
	 * @param imagesUrlsVsKeys the keys and their local images.
	 * @return a new String with the replaced images.
	 */
	private String replaceKeysVsImages(String contentToUse, final Map<String, String> imagesUrlsVsKeys) {
		final StringBuilder buf = new StringBuilder(contentToUse);
		for (final String key : imagesUrlsVsKeys.keySet()) {
			int beginKeyPosition = buf.indexOf(key);
			if (beginKeyPosition > -1) {

				// Search the beginning of the tag containing the key.
				int tagBeginPosition = beginKeyPosition - 1;
				while (tagBeginPosition >= 0 && !buf.subSequence(tagBeginPosition, tagBeginPosition + 1).equals("<")) {
					tagBeginPosition--;
				}
				if (tagBeginPosition > -1) {
					// Search the end of the tag containing the key.
					beginKeyPosition++;
					while (beginKeyPosition < buf.length()) {
						if (buf.subSequence(beginKeyPosition, beginKeyPosition + 1).equals(">")) {

							final String str;
							if (!StringUtils.isEmpty(imagesUrlsVsKeys.get(key))) {
								// Point the image to the local image content provider.
								final GetCurrentApplicationConfigInteractor getCurrentApplicationConfigInteractor = KoinJavaComponent.inject(GetCurrentApplicationConfigInteractor.class).getValue();
								final String uriImageString = LocalImageContentProvider.constructUri(getCurrentApplicationConfigInteractor.execute().getLocalImageContentProviderAuthorities(), imagesUrlsVsKeys.get(key))
									+ "?" + System.currentTimeMillis();
								String tag = buf.substring(tagBeginPosition, beginKeyPosition + 1);
								final String regexp = "src=\"(.*?)\"";
								final Pattern p = Pattern.compile(regexp);
								final Matcher m = p.matcher(tag);
								if (m.find()) {
									final String successfulMatch = m.group(1);
									if (successfulMatch != null) {
										tag = tag.substring(0, m.start(1)) + uriImageString + tag.substring(m.end(1));
									}
								}
								str = tag;
							}
							else {
								// Replace the tag with a placeholder tag without image.
								str = " <span id=\"curOutsideLogoImg\" />";
							}
							buf.replace(tagBeginPosition, beginKeyPosition + 1, str);

							// Stop the loop here.
							break;
						}
						// Continue the loop.
						beginKeyPosition++;
					}
				}
			}
		}
		return buf.toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mGetHtmlContentStringRequest != null && !mGetHtmlContentStringRequest.isCanceled()) {
			mGetHtmlContentStringRequest.cancel();
		}
	}

	/**
	 * Custom web view client class, used to handle navigation.
	 * Hides the loading bar when a page is finished.
	 */
	private class CustomWebViewClient extends WebViewClient {

		private String mCurrentUrl;

		/**
		 * Class constructor.
		 *
		 * @param currentUrl the url loaded first. Navigation is followed only when it isn't empty.
		 */
		public CustomWebViewClient(final String currentUrl) {
			super();
			mCurrentUrl = currentUrl;
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			if (!TextUtils.isEmpty(mCurrentUrl)) {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {
			super.onPageFinished(mWebView, url);
			mLoadingBar.setVisibility(View.INVISIBLE);
		}

	}
}

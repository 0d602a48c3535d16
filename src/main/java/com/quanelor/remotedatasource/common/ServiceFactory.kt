/*
 * Every service built by create shares one OkHttpClient, whose only interceptor is intercept. For
 * each call, intercept checks connectivity, applies and then strips the timeout headers, adds
 * caller and customer info to a JSON body, and sends the request. It then turns failed answers
 * into exceptions and reports service and IO errors to CrashReportingService. create reads the
 * base URL each time it is called, so a service keeps the URL it was built with.
 */
package com.quanelor.remotedatasource.common

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quanelor.crashreporting.CrashReportingService
import com.quanelor.exception.general.EmptyResponseException
import com.quanelor.exception.general.HttpErrorException
import com.quanelor.exception.general.NoConnectivityException
import com.quanelor.exception.service.AppErrorGenericException
import com.quanelor.interactor.urlinteractor.GetBaseHostUrlInteractor
import com.quanelor.remotedatasource.branding.settings.config.service.getpictures.GetPicturesResponse
import com.quanelor.remotedatasource.branding.settings.config.service.getpictures.GetPicturesResponseDeserializer
import com.quanelor.remotedatasource.common.retrofit.RetryCallAdapterFactory
import com.quanelor.remotedatasource.interceptor.factory.CallerInfoFactory
import com.quanelor.remotedatasource.interceptor.factory.CustomerInfoFactory
import com.quanelor.remotedatasource.user.centrisprofileurl.BelveroProfileUrlDeserializer
import com.quanelor.remotedatasource.user.centrisprofileurl.BelveroProfileUrlEntityResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit services of the back end, on the base URL the application currently uses.
 *
 * Every JSON body `{"<requestKey>": {...}}` leaves with "callerInfo" and "customerInfo" added at its top level.
 * The CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers (ms) set the call's timeouts and are not sent.
 * An error answer with a "code" raises the service exception of that code (see ServiceErrors), any other an
 * HttpErrorException; an empty answer raises EmptyResponseException.
 */
class ServiceFactory(
    private val getBaseHostUrlInteractor: GetBaseHostUrlInteractor,
    private val context: Context,
    private val callerInfoFactory: CallerInfoFactory,
    private val customerInfoFactory: CustomerInfoFactory,
    private val crashReportingService: CrashReportingService,
) {
    /**
     * A single Gson serves both the response converter and the callerInfo and customerInfo trees
     * added to bodies, with custom deserializers for the profile URL and pictures replies.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(BelveroProfileUrlEntityResponse::class.java, BelveroProfileUrlDeserializer())
        .registerTypeAdapter(GetPicturesResponse::class.java, GetPicturesResponseDeserializer())
        .create()

    /**
     * lazy builds the client on the first create and reuses it for every service after that.
     */
    private val client by lazy { OkHttpClient.Builder().addInterceptor { intercept(it) }.build() }

    /**
     * The trim and the added slash make a base URL end in exactly one slash whatever it held
     * before, which Retrofit's baseUrl requires.
     */
    fun <T> create(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(getBaseHostUrlInteractor.execute().trimEnd('/') + "/")
        .client(client)
        .addCallAdapterFactory(RetryCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(service)

    private fun intercept(chain: Interceptor.Chain): Response {
        // This check runs outside the try below, so an offline call skips the timeouts, the body
        // rewrite and the crash report.
        if (!isConnected()) throw NoConnectivityException()
        val request = chain.request()
        var timedChain = chain
        // For example, "CONNECT_TIMEOUT: 15000" sets a 15000 ms connect timeout for this call
        // only; a missing or non-numeric value keeps the client's default.
        request.timeout(CONNECT_TIMEOUT)?.let { timedChain = timedChain.withConnectTimeout(it, TimeUnit.MILLISECONDS) }
        request.timeout(READ_TIMEOUT)?.let { timedChain = timedChain.withReadTimeout(it, TimeUnit.MILLISECONDS) }
        request.timeout(WRITE_TIMEOUT)?.let { timedChain = timedChain.withWriteTimeout(it, TimeUnit.MILLISECONDS) }
        // The timeout headers only instruct this interceptor, so they are removed and the server
        // never receives them.
        val builder = request.newBuilder()
            .removeHeader(CONNECT_TIMEOUT)
            .removeHeader(READ_TIMEOUT)
            .removeHeader(WRITE_TIMEOUT)
        // The body is rewritten with the original method kept; a request without a body passes
        // through unchanged.
        request.body()?.let { builder.method(request.method(), withCallerAndCustomer(it)) }
        val sent = builder.build()
        val start = System.currentTimeMillis()
        // The body is read after the rewrite, so the logged JSON and the request key both come
        // from what is actually sent.
        val json = sent.body()?.text().orEmpty()
        // The request key is the first top-level key, for example "getPictures" for
        // {"getPictures":{}}; a body that cannot be parsed, or is not an object, gives null.
        val requestKey = (runCatching { JsonParser.parseString(json) }.getOrNull() as? JsonObject)?.keySet()?.firstOrNull()
        try {
            val response = timedChain.proceed(sent)
            if (!response.isSuccessful) {
                // The error body is read once, and the response is closed before any throw so its
                // connection is released.
                val error = response.body()?.string()?.let { runCatching { JsonParser.parseString(it) }.getOrNull() as? JsonObject }
                response.close()
                // An error object with a primitive "code" selects a service exception; any other
                // error body becomes an HttpErrorException carrying the HTTP status and message.
                val code = error?.get("code")?.takeIf { it.isJsonPrimitive }?.asInt
                    ?: throw HttpErrorException(response.code(), response.message())
                throw ServiceErrors.toException(requestKey.orEmpty(), code, error.parseString("title", ""),
                    error.parseString("message", ""), error.parseString("detailedMessage", ""))
            }
            // Only an explicit length of 0 counts as empty; an unknown length, reported as -1,
            // passes through.
            if (response.body()?.contentLength() == 0L) {
                response.close()
                throw EmptyResponseException()
            }
            return response
        } catch (e: AppErrorGenericException) {
            crashReportingService.logAppErrorGenericException(requestKey.orEmpty(), json, System.currentTimeMillis() - start, e)
            throw e
        } catch (e: IOException) {
            // When no request key was found, the URL identifies the failed call in the report.
            crashReportingService.logGeneralNetworkError(requestKey ?: sent.url().toString(), json,
                System.currentTimeMillis() - start, e)
            throw e
        }
    }

    private fun okhttp3.Request.timeout(name: String) = header(name)?.toIntOrNull()

    private fun RequestBody.text() = Buffer().also { writeTo(it) }.readUtf8()

    @Suppress("DEPRECATION")
    private fun isConnected() =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    private fun withCallerAndCustomer(body: RequestBody): RequestBody {
        // Only bodies whose media subtype is exactly "json" are changed; "application/json;
        // charset=utf-8" qualifies, while form or multipart bodies are sent as they were.
        if (body.contentType()?.subtype() != "json") return body
        val json = body.text()
        // A body that is not a JSON object, or is an empty object, is sent as it was.
        val content = JsonParser.parseString(json) as? JsonObject ?: return body
        val requestKey = content.keySet().firstOrNull() ?: return body
        // Both factories are called while holding this factory's lock, so concurrent requests
        // build caller and customer info one at a time.
        synchronized(this) {
            content.add(CALLER_INFO, gson.toJsonTree(callerInfoFactory.getCallerInfo(requestKey)))
            content.add(CUSTOMER_INFO, gson.toJsonTree(customerInfoFactory.getCustomerInfo(requestKey)))
        }
        // The rebuilt body keeps the original content type, and the added keys come after the
        // request key, which therefore stays first.
        return RequestBody.create(body.contentType(), content.toString())
    }

    private companion object {
        const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
        const val READ_TIMEOUT = "READ_TIMEOUT"
        const val WRITE_TIMEOUT = "WRITE_TIMEOUT"
        const val CALLER_INFO = "callerInfo"
        const val CUSTOMER_INFO = "customerInfo"
    }
}

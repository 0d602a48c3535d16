/*
 * Wraps Retrofit calls so that an asynchronous request is re-sent after a delay, up to a
 * per-method limit, when it fails with status 408, 503 or 504, a connectivity error or a socket
 * timeout. The factory reads the limit from a RetryPolicy annotation, asks Retrofit for the next
 * adapter and hands it a RetryingCall. Enqueueing that call installs a RetryCallback, which either
 * forwards the outcome to the caller's callback or schedules a clone on the factory's single
 * scheduler thread. Each retry gets a new RetryCallback carrying the attempt count, and all of
 * them share the RetryingCall so that cancel reaches the latest clone.
 */
package com.quanelor.remotedatasource.common.retrofit

import com.quanelor.exception.general.HttpErrorException
import com.quanelor.exception.general.NoConnectivityException
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal class RetryCallAdapterFactory : CallAdapter.Factory() {

    /**
     * There is one scheduler thread per factory, created on first use and shared by every call it
     * adapts. It only waits out the delays; the retried requests themselves run through Retrofit's
     * enqueue.
     */
    private val executor: ScheduledExecutorService by lazy { Executors.newSingleThreadScheduledExecutor() }

    companion object {
        private const val DEFAULT_RETRY_COUNT = 1
        private const val DEFAULT_DELAY_BEFORE_RETRY = 1000L
        private const val DELAY_MULTIPLICATOR_FOR_EACH_RETRY = 2

        fun create(): RetryCallAdapterFactory {
            return RetryCallAdapterFactory()
        }
    }

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *> {
        // Without the annotation a method gets one retry. An annotated max of 0 or less turns
        // retrying off, because adapt then passes the call through unwrapped.
        val retryPolicy: RetryPolicy? = getRetry(annotations)
        val retryCount: Int =
            if (retryPolicy != null) retryPolicy.max else DEFAULT_RETRY_COUNT

        // Delegating to the next adapter keeps the method's declared return type working, since
        // this factory only swaps the Call that adapter receives.
        val delegated: CallAdapter<*, *> = retrofit.nextCallAdapter(this, returnType, annotations)

        return RetryCallAdapter(
            delegated,
            executor,
            retryCount
        )
    }

    private fun getRetry(annotations: Array<Annotation>): RetryPolicy? {
        return annotations
            .filterIsInstance<RetryPolicy>()
            .firstOrNull()
    }

    /**
     * Call adapter used to return retrying calls to service.
     */
    private class RetryCallAdapter<R, T>(
        val delegated: CallAdapter<R, T>,
        val executor: ScheduledExecutorService,
        val maxRetries: Int = 0
    ) : CallAdapter<R, T> {

        override fun responseType(): Type = delegated.responseType()

        override fun adapt(call: Call<R>): T {
            return delegated.adapt(
                if (maxRetries > 0) RetryingCall(
                    call,
                    executor,
                    maxRetries
                ) else call
            )
        }
    }

    /**
     * Basic implementation of Call interface to implement retrying logic for failed http service calls.
     */
    private class RetryingCall<R>(
        val delegated: Call<R>,
        val executor: ScheduledExecutorService,
        val maxRetries: Int = 0
    ) : Call<R> {

        /**
         * The latest retry clone, cancelled with the call.
         */
        @Volatile
        var retry: Call<R>? = null

        /**
         * Synchronous calls go straight to the delegate and are never retried.
         */
        override fun execute(): Response<R> = delegated.execute()

        override fun enqueue(callback: Callback<R>) {
            delegated.enqueue(
                RetryCallback(
                    delegated,
                    callback,
                    executor,
                    maxRetries,
                    owner = this
                )
            )
        }

        override fun cancel() {
            delegated.cancel()
            retry?.cancel()
        }

        /**
         * The clone starts with no recorded retry and its own delegate clone, so it can be
         * enqueued independently of this call.
         */
        override fun clone(): Call<R> = RetryingCall(
            delegated.clone(),
            executor,
            maxRetries
        )

        override fun request(): Request = delegated.request()

        override fun isExecuted(): Boolean = delegated.isExecuted()

        override fun timeout(): Timeout = delegated.timeout()

        override fun isCanceled(): Boolean = delegated.isCanceled()
    }

    /**
     * Simple callback which only tries to resubmit request if certain conditions are matched.
     */
    private class RetryCallback<T>(
        val call: Call<T>,
        val callback: Callback<T>,
        val executor: ScheduledExecutorService,
        val maxRetries: Int = 0,
        val retries: Int = 0,
        val owner: RetryingCall<T>
    ) : Callback<T> {

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (mustRetryRequest(response)) {
                retryCall()
            } else {
                // The call passed on is the one that produced this response, which after a retry
                // is the clone rather than the caller's original call.
                callback.onResponse(call, response)
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            if (mustRetryRequest(t)) {
                retryCall()
            } else {
                callback.onFailure(call, t)
            }
        }

        private fun retryCall() {
            val retries: Int = this.retries + 1
            val delay: Long = calculateExponentialRetryDelay()

            executor.schedule({
                // A Retrofit Call runs only once, so each retry enqueues a fresh clone with its
                // own callback carrying the new count. The caller's callback is passed on, so only
                // the final outcome reaches it. The clone is recorded first, so a cancel either
                // reaches it or is seen here, and a cancelled call is not retried.
                val call = this.call.clone().also { owner.retry = it }
                if (owner.isCanceled) return@schedule
                call.enqueue(
                    RetryCallback(
                        call,
                        callback,
                        executor,
                        maxRetries,
                        retries,
                        owner
                    )
                )
            }, delay, TimeUnit.MILLISECONDS)
        }

        private fun calculateExponentialRetryDelay(): Long {
            // The delay grows by 2000 ms per earlier retry: the first retry (retries = 0) waits
            // 1000 ms, the second 3000 ms and the third 5000 ms.
            return retries * DELAY_MULTIPLICATOR_FOR_EACH_RETRY * DEFAULT_DELAY_BEFORE_RETRY + DEFAULT_DELAY_BEFORE_RETRY
        }

        private fun mustRetryRequest(response: Response<T>): Boolean =
            when {
                // A retry is allowed only while attempts stay within the limit. With maxRetries 1,
                // the first callback (retries 0) retries because 1 <= 1, and the clone's callback
                // (retries 1) passes the response on because 2 > 1.
                response.code().isRetriableHttpStatusCode() -> retries + 1 <= maxRetries
                else -> false
            }
        private fun mustRetryRequest(exception: Throwable): Boolean =
            when {
                // Failures use the same limit as responses, and any other throwable goes to the
                // caller at once.
                exception.isRetriableException() -> retries + 1 <= maxRetries
                else -> false
            }

        private fun Int.isRetriableHttpStatusCode(): Boolean =
            RetriableHttpStatusCode.values().firstOrNull { it.code == this } != null

        /**
         * An HttpErrorException counts only when its status is one of the retriable codes.
         */
        private fun Throwable.isRetriableException(): Boolean =
            this is NoConnectivityException ||
            (this is HttpErrorException && this.statusCode.isRetriableHttpStatusCode()) ||
            this is SocketTimeoutException
    }

    private enum class RetriableHttpStatusCode(val code: Int) {
        REQUEST_TIMEOUT(408),
        SERVICE_UNAVAILABLE(503),
        GATEWAY_TIMEOUT(504);
    }
}

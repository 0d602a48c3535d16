package com.quanelor.remotedatasource.common.retrofit

/**
 * How many times RetryCallAdapterFactory retries a failed call of the service method it marks.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RetryPolicy(val max: Int = 1)

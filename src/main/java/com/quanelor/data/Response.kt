package com.quanelor.data

/**
 * The outcome of a call that can fail.
 */
sealed class Response<out T> {
    data class Success<out T>(val value: T) : Response<T>()
    data class Failure<out T>(val throwable: Throwable) : Response<T>()
}

package com.quanelor.interactor.util

/**
 * Keeps a waiting window per key, for work that must not run again before its window is over.
 */
interface TimeEstimatorInteractor {
    fun isDelayed(key: String): Boolean
    fun schedule(key: String, milliseconds: Long)
    fun cancel(key: String)
}

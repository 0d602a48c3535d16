/*
 * Keeps per-key timers in memory: schedule records a start time and duration, isDelayed checks
 * them, and cancel forgets the key.
 */
package com.quanelor.interactor.util.impl

import com.quanelor.interactor.util.TimeEstimatorInteractor

class TimeEstimatorInteractorImpl : TimeEstimatorInteractor {
    private val delayedItemsMap: MutableMap<String, DelayedItems> = mutableMapOf()

    override fun isDelayed(key: String): Boolean {
        val delayedItems = delayedItemsMap[key]
        // Returns true for an unknown key. Example: with 1000 ms scheduled at t=0, it gives false
        // at t=500 and true at t=1500.
        return delayedItems == null || System.currentTimeMillis() - delayedItems.startTime > delayedItems.milliseconds
    }

    override fun schedule(key: String, milliseconds: Long) {
        delayedItemsMap[key] = DelayedItems(
            startTime = System.currentTimeMillis(),
            milliseconds = milliseconds
        )
    }

    override fun cancel(key: String) {
        delayedItemsMap.remove(key)
    }

    data class DelayedItems(val startTime: Long, val milliseconds: Long)
}

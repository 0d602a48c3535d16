/*
 * Checks the per-key windows of TimeEstimatorInteractorImpl with real sleeps: a key counts as
 * delayed unless its scheduled window is still open.
 */
package com.quanelor

import com.quanelor.interactor.util.impl.TimeEstimatorInteractorImpl
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TimeEstimatorTest {

    @Test
    fun aKeyIsDelayedWhenNothingIsScheduledOrItsWindowIsOver() {
        val estimator = TimeEstimatorInteractorImpl()
        assertTrue(estimator.isDelayed("k"))
        estimator.schedule("k", 200)
        assertFalse(estimator.isDelayed("k"))
        // 250 ms outlasts the 200 ms window. cancel closes a window early, and a negative duration
        // leaves the key delayed.
        Thread.sleep(250)
        assertTrue(estimator.isDelayed("k"))
        estimator.schedule("k", 10_000)
        estimator.cancel("k")
        assertTrue(estimator.isDelayed("k"))
        estimator.schedule("n", -1)
        assertTrue(estimator.isDelayed("n"))
    }
}

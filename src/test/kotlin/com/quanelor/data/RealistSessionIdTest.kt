/*
 * Checks that a RealistSessionId is valid only with a non-blank id and a timestamp less than eight
 * hours old; a default instance is invalid.
 */
package com.quanelor.data

import com.quanelor.data.searchresult.map.realist.RealistSessionId
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RealistSessionIdTest {
    @Test
    fun aSessionIsValidForEightHoursWithANonBlankId() {
        val now = System.currentTimeMillis()
        assertFalse(RealistSessionId().isValid())
        assertTrue(RealistSessionId(now, "abc").isValid())
        assertFalse(RealistSessionId(now, "  ").isValid())
        // Eight hours is 28,800,000 ms, which fits in an Int. The two cases sit one minute inside
        // and one second outside that limit.
        assertTrue(RealistSessionId(now - 8 * 3600 * 1000 + 60_000, "abc").isValid())
        assertFalse(RealistSessionId(now - 8 * 3600 * 1000 - 1000, "abc").isValid())
    }
}

/*
 * Checks Version.parse, the ordering of versions and their string form.
 */
package com.quanelor

import com.quanelor.data.version.Version
import org.junit.Assert.*
import org.junit.Test

class VersionTest {

    @Test
    fun parsesOneToFourNumericPartsAndKeepsThree() {
        // Missing parts become 0 and a fourth part is ignored. The over-long major part
        // 99999999999 parses as 0. Empty parts, signs, letters or five parts give null.
        assertEquals(Version(2, 0, 0), Version.parse("2"))
        assertEquals(Version(1, 2, 3), Version.parse("1.2.3.4"))
        assertEquals(Version(0, 1, 0), Version.parse("99999999999.1"))
        listOf("", "1.2.3.4.5", "1.a", "v1.2", "1..2", "1.2.", "-1").forEach { assertNull(it, Version.parse(it)) }
    }

    @Test
    fun comparesMajorThenMinorThenRevision() {
        fun compare(a: String, b: String) = Version.parse(a)!!.compareTo(Version.parse(b)!!)
        // Parts compare as numbers, so 1.10 sorts after 1.9, 1.0.10 after 1.0.2, and 1.2 equals
        // 1.2.0.
        assertEquals(listOf(1, -1, 0, 1, 1), listOf(compare("2", "1.9.9"), compare("1.9.9", "2"), compare("1.2", "1.2.0"), compare("1.10", "1.9"), compare("1.0.10", "1.0.2")))
        assertEquals("3.14.15", Version(3, 14, 15).toString())
    }
}

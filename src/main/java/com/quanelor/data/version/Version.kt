/*
 * Parses dotted version strings into major, minor and revision numbers, compares them part by
 * part, and prints them back as "major.minor.revision". parse accepts one to four dot-separated
 * digit groups, fills missing parts with 0 and drops a fourth group, so "2" becomes 2.0.0.
 */
package com.quanelor.data.version

import java.util.regex.Pattern

data class Version(val major: Int, val minor: Int, val revision: Int) {

    /**
     * Only the first differing part decides the result, so 1.10.0 compares greater than 1.9.5.
     */
    fun compareTo(version: Version): Int =
        if (major != version.major) {
            major.compareTo(version.major)
        } else if (minor != version.minor) {
            minor.compareTo(version.minor)
        } else if (revision != version.revision) {
            revision.compareTo(version.revision)
        } else 0

    override fun toString(): String {
        return "$major.$minor.$revision"
    }

    companion object {

        @JvmStatic
        fun parse(version: String): Version? {
            if (version.isNotEmpty() && isValid(version)) {
                val versionArray = version.split("\\.".toRegex()).toTypedArray()
                val versionMajor = if (versionArray.isNotEmpty()) getVersionPart(versionArray, 0) else 0
                val versionMinor = if (versionArray.size > 1) getVersionPart(versionArray, 1) else 0
                val versionRevision = if (versionArray.size > 2) getVersionPart(versionArray, 2) else 0
                return Version(versionMajor, versionMinor, versionRevision)
            }
            // Empty or malformed input such as "1.a" or "1..2" gives null.
            return null
        }

        private fun getVersionPart(pVersionArray: Array<String>, pVersionIndex: Int): Int {
            return try {
                // A digit run too large for Int throws NumberFormatException, so that part becomes
                // 0.
                pVersionArray[pVersionIndex].toInt()
            } catch (e: NumberFormatException) {
                0
            }
        }

        /**
         * Checks if the version string is valid.
         * @param pVersion The version string to check
         * @return true if version valid format
         */
        private fun isValid(pVersion: String): Boolean {
            return Pattern.matches("^(\\d+)(\\.\\d+)?(\\.\\d+)?(\\.\\d+)?\$", pVersion)
        }
    }
}

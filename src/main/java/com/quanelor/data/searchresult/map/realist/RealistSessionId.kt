package com.quanelor.data.searchresult.map.realist

/**
 * Data class to hold a realist identifier string and its generation time.
 *
 * @property creationTime time of a realist identifier creation
 * @property sessionId realist session identifier
 */
data class RealistSessionId(
    val creationTime: Long = 0L,
    val sessionId: String = ""
) {
    /**
     * Checks the validity of a realist session identifier.
     *
     * @return `true` if the session identifier is valid, `false` otherwise
     */
    fun isValid(): Boolean {
        // Valid for 8 hours after creationTime and only with a non-blank id. The default
        // creationTime of 0 makes the id count as already expired.
        return System.currentTimeMillis() - creationTime < EXPIRATION_DELAY && sessionId.isNotBlank()
    }

    companion object {
        // Expiration delay of the realist identifier. (8 hours)
        private const val EXPIRATION_DELAY = 8 * 3600 * 1000
    }

}

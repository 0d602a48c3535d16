package com.quanelor.data.board

/**
 * A real-estate board, the association whose listings the user works with.
 */
data class Board(val id: String, val name: String?, val encryptionAlgo: String? = null, private val termsVersion: String? = null) {
    val boardName: String?
        get() = name

    /** The version of the board's terms of use, null when the board has none. */
    fun getTermsAndConditionsVersion(): String? = termsVersion

    /** The portal's own board, whose listings carry the portal's numbers rather than MLS numbers. */
    val isBelvero: Boolean
        get() = id == BELVERO_BOARD_ID

    companion object {
        const val BELVERO_BOARD_ID = "BELVERO"
    }
}

package com.quanelor.data.board

/**
 * A real-estate board, the association whose listings the user works with.
 */
data class Board(val id: String, val name: String?, val encryptionAlgo: String? = null)

/*
 * Persists the current board as three preference entries (id, name, encryption algorithm) and
 * rebuilds a Board from them. The id entry decides presence: without it, get returns null whatever
 * the other two hold.
 */
package com.quanelor.localdatasource.board

import android.content.Context
import com.quanelor.data.board.Board
import com.quanelor.datasource.local.board.CurrentBoardLocalDataSource

class CurrentBoardLocalDataSourceImpl(
    private val context: Context
) : CurrentBoardLocalDataSource {

    companion object {
        private const val CURRENT_BOARD_ID = "current_board_id"
        private const val CURRENT_BOARD_NAME = "current_board_name"
        private const val CURRENT_BOARD_ENCRYPTION_ALGO = "current_board_encryption_algo"
    }

    private val preferences
        get() = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)

    /**
     * Name and encryption algorithm may each be null in the rebuilt Board.
     */
    override fun get(): Board? = preferences.getString(CURRENT_BOARD_ID, null)?.let {
        Board(id = it, name = preferences.getString(CURRENT_BOARD_NAME, null),
            encryptionAlgo = preferences.getString(CURRENT_BOARD_ENCRYPTION_ALGO, null))
    }

    override fun set(board: Board) {
        // Passing a null name or algorithm to putString removes that entry, so a later get sees
        // null for it rather than an old value.
        preferences.edit().putString(CURRENT_BOARD_ID, board.id).putString(CURRENT_BOARD_NAME, board.name)
            .putString(CURRENT_BOARD_ENCRYPTION_ALGO, board.encryptionAlgo).apply()
    }

    override fun clear() {
        // All three keys are removed in one edit.
        preferences.edit().remove(CURRENT_BOARD_ID).remove(CURRENT_BOARD_NAME).remove(CURRENT_BOARD_ENCRYPTION_ALGO).apply()
    }
}

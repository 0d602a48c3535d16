/*
 * Holds the current board, read as nullable, set or cleared.
 */
package com.quanelor.datasource.local.board

import com.quanelor.data.board.Board

interface CurrentBoardLocalDataSource {
    fun get(): Board?
    fun set(board: Board)
    fun clear()
}

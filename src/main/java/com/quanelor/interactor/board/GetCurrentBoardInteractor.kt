/*
 * Gives the board in use, or null when there is none.
 */
package com.quanelor.interactor.board

import com.quanelor.data.board.Board

interface GetCurrentBoardInteractor {
    fun execute(): Board?
}

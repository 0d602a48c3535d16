/*
 * Reads the current board from CurrentBoardLocalDataSource; a null result passes straight through
 * to the caller.
 */
package com.quanelor.interactor.board.impl

import com.quanelor.datasource.local.board.CurrentBoardLocalDataSource
import com.quanelor.interactor.board.GetCurrentBoardInteractor

class GetCurrentBoardInteractorImpl(
    private val currentBoardLocalDataSource: CurrentBoardLocalDataSource,
) : GetCurrentBoardInteractor {
    override fun execute() = currentBoardLocalDataSource.get()
}

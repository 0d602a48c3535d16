/*
 * Fetches the boards by delegating to BoardRepository.getBoards and returning its Response
 * unchanged.
 */
package com.quanelor.interactor.board.impl

import com.quanelor.interactor.board.GetBoardsInteractor
import com.quanelor.repository.board.BoardRepository

class GetBoardsInteractorImpl(private val boardRepository: BoardRepository) : GetBoardsInteractor {
    override suspend fun execute() = boardRepository.getBoards()
}

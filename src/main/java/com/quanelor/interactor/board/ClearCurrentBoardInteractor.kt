package com.quanelor.interactor.board

/**
 * Forgets the board the user works with.
 */
fun interface ClearCurrentBoardInteractor {
    fun execute()
}

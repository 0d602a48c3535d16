/*
 * Suspends to fetch the list of boards, wrapped in a Response.
 */
package com.quanelor.interactor.board

import com.quanelor.data.Response
import com.quanelor.data.board.Board

interface GetBoardsInteractor {
    suspend fun execute(): Response<List<Board>>
}

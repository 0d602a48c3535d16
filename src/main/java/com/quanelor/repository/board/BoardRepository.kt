/*
 * Fetches the board list through a Retrofit service created on each call, runs the work on the IO
 * dispatcher, and wraps the outcome in Response.
 */
package com.quanelor.repository.board

import com.quanelor.data.Response
import com.quanelor.data.board.Board
import com.quanelor.remotedatasource.board.service.BoardService
import com.quanelor.remotedatasource.common.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The boards the back end serves.
 */
class BoardRepository(
    private val serviceFactory: ServiceFactory,
) {
    suspend fun getBoards(): Response<List<Board>> = withContext(Dispatchers.IO) {
        try {
            val boards = serviceFactory.create(BoardService::class.java).getBoards().body?.boards.orEmpty()
            // Boards without an id are dropped, and a missing body or boards list yields an empty
            // success.
            Response.Success(boards.mapNotNull { board -> board.id?.let { Board(it, board.name, board.encryptionAlgo) } })
        } catch (t: Throwable) {
            // An error from creating the service, making the call or mapping the boards becomes a
            // Failure instead of propagating.
            Response.Failure<List<Board>>(t)
        }
    }
}

/*
 * Declares a Retrofit call that POSTs a getBoards request to the base URL with CONNECT_TIMEOUT,
 * READ_TIMEOUT and WRITE_TIMEOUT headers of 15000 and decodes the reply as BoardsEntity.
 */
package com.quanelor.remotedatasource.board.service

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface BoardService {

    @POST("./")
    @Headers(
        "CONNECT_TIMEOUT: 15000",
        "READ_TIMEOUT: 15000",
        "WRITE_TIMEOUT: 15000",
    )
    suspend fun getBoards(
        @Body getBoardsRequest: GetBoardsRequest = GetBoardsRequest(),
    ): BoardsEntity
}

/*
 * The Gson shape of a boards reply: the list sits under "getBoardsResponse" and then "boards", and
 * each board has an id, a name and an encryption algorithm name, all of them nullable.
 */
package com.quanelor.remotedatasource.board.service

import com.google.gson.annotations.SerializedName

internal data class BoardsEntity(
    @SerializedName("getBoardsResponse")
    val body: Body?,
) {
    data class Body(
        @SerializedName("boards")
        val boards: List<BoardEntity>?,
    )

    data class BoardEntity(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("encryptionAlgo")
        val encryptionAlgo: String?,
    )
}

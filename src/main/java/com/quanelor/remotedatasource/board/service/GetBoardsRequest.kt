package com.quanelor.remotedatasource.board.service

import com.google.gson.annotations.SerializedName

/**
 * Gson writes this as {"getBoards": {}}, since Body has no fields.
 */
internal data class GetBoardsRequest(
    @SerializedName("getBoards")
    val request: Body = Body(),
) {
    // Empty request body; all instances are considered equal
    class Body {
        override fun equals(other: Any?): Boolean = other is Body
    }
}

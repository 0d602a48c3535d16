/*
 * Looks up a BoardLogo by boardId, returning the first entry whose id equals the argument, or null
 * when none does.
 */
package com.alsavia.data

enum class BoardLogo(var boardId: String, var logoResId: Int) {
    ;

    companion object {
        fun fromBoardId(boardId: String?): BoardLogo? {
            for (logo: BoardLogo in values()) {
                if (logo.boardId == boardId) {
                    return logo
                }
            }

            return null
        }
    }
}

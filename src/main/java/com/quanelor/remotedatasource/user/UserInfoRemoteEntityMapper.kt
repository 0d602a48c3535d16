/*
 * Turns a user info map into a UserInfo by binding it to UserInfoRemoteEntity and then filling in
 * defaults.
 */
package com.quanelor.remotedatasource.user

import com.google.gson.Gson
import com.quanelor.data.UserInfo

class UserInfoRemoteEntityMapper(
    private val teamInfoRemoteEntityMapper: TeamInfoRemoteEntityMapper
) {
    /**
     * Reads the user info object of a response already parsed into maps and lists.
     */
    fun toEntity(userInfo: Map<String, Any?>): UserInfo {
        val gson = Gson()
        // Turning the map into a JSON tree first lets Gson bind it by the entity's serialized
        // names. An object where a string is expected makes this throw.
        return toModel(gson.fromJson(gson.toJsonTree(userInfo), UserInfoRemoteEntity::class.java))
    }

    private fun toModel(entity: UserInfoRemoteEntity) = UserInfo(
        entity.userUid,
        entity.boardId,
        entity.agentBoardId,
        entity.displayName,
        entity.officeName,
        entity.societyName,
        entity.certificateType,
        entity.certificateNumber,
        entity.email,
        entity.homepageUrl,
        entity.pictureUrl.orEmpty(),
        entity.isBrandingAvailable == true,
        entity.team?.let { teamInfoRemoteEntityMapper.toModel(it) },
    )
}

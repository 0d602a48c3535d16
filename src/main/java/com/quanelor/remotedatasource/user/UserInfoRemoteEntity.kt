/*
 * The user info of a reply, as Gson binds it by the serialized names. Every field is nullable
 * because any of them may be missing.
 */
package com.quanelor.remotedatasource.user

import com.google.gson.annotations.SerializedName

/**
 * UserInfoRemoteEntityMapper replaces a null pictureUrl with an empty string and a null
 * isBrandingAvailable with false.
 */
data class UserInfoRemoteEntity(
    @SerializedName("userUid") val userUid: String?,
    @SerializedName("boardId") val boardId: String?,
    @SerializedName("agentBoardId") val agentBoardId: String?,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("officeName") val officeName: String?,
    @SerializedName("societyName") val societyName: String?,
    @SerializedName("certificateType") val certificateType: String?,
    @SerializedName("certificateNumber") val certificateNumber: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("homepageUrl") val homepageUrl: String?,
    @SerializedName("pictureUrl") val pictureUrl: String?,
    @SerializedName("isBrandingAvailable") val isBrandingAvailable: Boolean?,
    @SerializedName("team") val team: TeamInfoRemoteEntity?,
)

/**
 * The id decides whether a team counts: TeamInfoRemoteEntityMapper drops a team whose id is null
 * or blank.
 */
data class TeamInfoRemoteEntity(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
)

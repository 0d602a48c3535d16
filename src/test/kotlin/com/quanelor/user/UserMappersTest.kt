/*
 * Checks two remote mappers directly: UserInfoRemoteEntityMapper reading a parsed map whose team
 * goes through TeamInfoRemoteEntityMapper, and AuthorizationInfoRemoteEntityMapper turning a
 * Gson-parsed authorize response into AuthorizationInfo.
 */
package com.quanelor.user

import com.google.gson.Gson
import com.quanelor.data.AuthorizationInfo
import com.quanelor.data.TeamInfo
import com.quanelor.remotedatasource.oauth.mapper.AuthorizationInfoRemoteEntityMapper
import com.quanelor.remotedatasource.oauth.service.AuthorizeEntityResponse
import com.quanelor.remotedatasource.user.TeamInfoRemoteEntityMapper
import com.quanelor.remotedatasource.user.UserInfoRemoteEntityMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class UserMappersTest {

    private val userInfoMapper = UserInfoRemoteEntityMapper(TeamInfoRemoteEntityMapper())

    @Test
    fun theUserInfoIsReadFromTheParsedResponse() {
        // boardId stays the string 12, and the absent picture url reads as an empty string.
        val user = userInfoMapper.toEntity(mapOf("userUid" to "U1", "boardId" to "12", "displayName" to "Ann",
            "isBrandingAvailable" to true, "team" to mapOf("id" to "T1", "name" to "Sales")))
        assertEquals(listOf("U1", "12", "Ann", "", true, TeamInfo("T1", "Sales")),
            listOf(user.userUid, user.boardId, user.displayName, user.pictureUrl, user.isBrandingAvailable, user.teamInfo))

        // Without a userUid the uid is null and branding false; a team without an id gives no
        // TeamInfo at all.
        val bare = userInfoMapper.toEntity(mapOf("team" to mapOf("name" to "Sales")))
        assertEquals(listOf(null, false, null), listOf(bare.userUid, bare.isBrandingAvailable, bare.teamInfo))
    }

    @Test
    fun anAuthorizationNeedsAUserCode() {
        val mapper = AuthorizationInfoRemoteEntityMapper()
        fun parse(json: String) = Gson().fromJson(json, AuthorizeEntityResponse::class.java)
        assertEquals(AuthorizationInfo("U9", "N1"),
            mapper.toModel(parse("""{"authorizeResponse":{"userCode":"U9","authorizationNonce":"N1"}}""")))
        // A missing nonce becomes an empty string.
        assertEquals(AuthorizationInfo("U9", ""), mapper.toModel(parse("""{"authorizeResponse":{"userCode":"U9"}}""")))
        // A missing user code is rejected with IllegalArgumentException rather than mapped to an
        // empty value.
        assertThrows(IllegalArgumentException::class.java) { mapper.toModel(parse("""{"authorizeResponse":{}}""")) }
    }
}

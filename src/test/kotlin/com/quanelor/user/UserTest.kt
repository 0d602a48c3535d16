/*
 * Runs the user-related interactors against the local data sources of the app's Koin graph,
 * writing through one interactor or store and reading back through another. The user-id test
 * changes the userSettings preferences and the application kind between steps, so each expected id
 * depends on the steps before it. The other tests check that user info, social login info and
 * config, authorization info and application config are kept until their clear interactor runs,
 * and that cleaning the user also drops team, branding and feature permissions.
 */
package com.quanelor.user

import android.content.Context
import com.evbenix.AppTest
import com.quanelor.data.AuthorizationInfo
import com.quanelor.data.TeamInfo
import com.quanelor.data.UserInfo
import com.quanelor.data.applicationconfig.ApplicationConfig
import com.quanelor.data.board.Board
import com.quanelor.data.sociallogin.SocialLoginConfig
import com.quanelor.data.sociallogin.SocialLoginInfo
import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.datasource.local.applicationconfig.ApplicationConfigLocalDataSource
import com.quanelor.datasource.local.board.CurrentBoardLocalDataSource
import com.quanelor.datasource.local.oauth.CurrentAuthorizationInfoLocalDataSource
import com.quanelor.datasource.local.user.featurepermission.UserFeaturePermissionLocalDataSource
import com.quanelor.interactor.applicationconfig.ClearCurrentApplicationConfigInteractor
import com.quanelor.interactor.applicationconfig.SetCurrentApplicationConfigInteractor
import com.quanelor.interactor.branding.IsBrandingAvailableInteractor
import com.quanelor.interactor.oauth.ClearCurrentAuthorizationInfoInteractor
import com.quanelor.interactor.oauth.GetCurrentAuthorizationInfoInteractor
import com.quanelor.interactor.sociallogin.ClearSocialLoginConfigInteractor
import com.quanelor.interactor.sociallogin.ClearSocialLoginInfoInteractor
import com.quanelor.interactor.sociallogin.GetSocialLoginConfigInteractor
import com.quanelor.interactor.sociallogin.GetSocialLoginInfoInteractor
import com.quanelor.interactor.sociallogin.IsSocialLoginAvailableInteractor
import com.quanelor.interactor.sociallogin.UpdateSocialLoginConfigInteractor
import com.quanelor.interactor.sociallogin.UpdateSocialLoginInfoInteractor
import com.quanelor.interactor.user.current.CleanCurrentUserInfoInteractor
import com.quanelor.interactor.user.current.CreateUserIdInteractor
import com.quanelor.interactor.user.current.GetCurrentUserInfoInteractor
import com.quanelor.interactor.user.current.GetTeamInfoInteractor
import com.quanelor.interactor.user.current.SetCurrentUserInfoInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserTest : AppTest() {

    /**
     * An agent user on board B1 with branding available; the picture url, not set here, is
     * expected to read back as an empty string.
     */
    private fun agent(uid: String?, team: TeamInfo? = null) =
        UserInfo(uid, "B1", "AB1", "Ann Agent", "Office", null, null, null, null, null, null, true, team)

    @Test
    fun theUserIdFollowsTheUserKind() {
        // The same userSettings preferences the interactors read the public client ids from.
        val settings = RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", Context.MODE_PRIVATE)
        get<CurrentBoardLocalDataSource>().set(Board("12", "Board"))
        get<UpdateSocialLoginInfoInteractor>().execute(SocialLoginInfo(profileId = "P7"))
        // With only a social profile id and no agent, the user id is that profile id.
        assertEquals("P7", get<CreateUserIdInteractor>().execute())
        settings.edit().putString("public_client_agent_id", "A1").commit()
        // An agent id gives DMB_ followed by board id and agent id, joined with underscores.
        assertEquals("DMB_12_A1", get<CreateUserIdInteractor>().execute())
        settings.edit().putString("public_client_contact_id", "C9").commit()
        // Adding a contact id switches to FLB_ with board, agent and contact ids.
        assertEquals("FLB_12_A1_C9", get<CreateUserIdInteractor>().execute())

        // In the agents application the public client ids no longer count: with no current user
        // the id is empty, and once a user is set it is that user's uid.
        useAgentsApplication()
        assertEquals("", get<CreateUserIdInteractor>().execute())
        get<SetCurrentUserInfoInteractor>().execute(agent("U1"))
        assertEquals("U1", get<CreateUserIdInteractor>().execute())
    }

    @Test
    fun theUserInfoIsKeptUntilCleaned() {
        // The REALIST permission is set first so the clean step can be seen to remove it too.
        get<UserFeaturePermissionLocalDataSource>().set(setOf(UserFeaturePermissionType.REALIST))
        get<SetCurrentUserInfoInteractor>().execute(agent("U1", TeamInfo("T1", "Sales")))
        val read = get<GetCurrentUserInfoInteractor>().execute()!!
        // The picture url was not given and reads back as an empty string.
        assertEquals(listOf("U1", "B1", "AB1", "Ann Agent", "Office", ""),
            listOf(read.userUid, read.boardId, read.agentBoardId, read.displayName, read.officeName, read.pictureUrl))
        assertEquals(TeamInfo("T1", "Sales"), get<GetTeamInfoInteractor>().execute())
        // Branding availability follows the stored user's flag.
        assertTrue(get<IsBrandingAvailableInteractor>().execute())

        // Cleaning the user also removes the team, branding availability and feature permissions.
        get<CleanCurrentUserInfoInteractor>().execute()
        assertNull(get<GetCurrentUserInfoInteractor>().execute())
        assertNull(get<GetTeamInfoInteractor>().execute())
        assertFalse(get<IsBrandingAvailableInteractor>().execute())
        assertFalse(get<UserFeaturePermissionLocalDataSource>().isAllowed(UserFeaturePermissionType.REALIST))
    }

    @Test
    fun socialLoginIsOfferedOnlyWhenConfiguredAndOnlyToItsRequests() {
        val info = SocialLoginInfo("P7", "social", "prospects")
        get<UpdateSocialLoginInfoInteractor>().execute(info)
        assertEquals(info, get<GetSocialLoginInfoInteractor>().execute())
        get<ClearSocialLoginInfoInteractor>().execute()
        // After clearing, the info equals a default SocialLoginInfo rather than null.
        assertEquals(SocialLoginInfo(), get<GetSocialLoginInfoInteractor>().execute())

        val available = get<IsSocialLoginAvailableInteractor>()
        // Without a stored config, social login is unavailable.
        assertFalse(available.execute())
        val config = SocialLoginConfig(isEnabled = true, requestKeys = listOf("getListings"))
        get<UpdateSocialLoginConfigInteractor>().execute(config)
        assertEquals(config, get<GetSocialLoginConfigInteractor>().execute())
        // With the config enabled for getListings, a call without a request key and one for
        // getListings are allowed, while another key is not.
        assertEquals(listOf(true, true, false),
            listOf(available.execute(), available.execute("getListings"), available.execute("getBoards")))
        get<ClearSocialLoginConfigInteractor>().execute()
        // Clearing the config makes even a listed key unavailable.
        assertFalse(available.execute("getListings"))
    }

    @Test
    fun theCurrentAuthorizationAndApplicationConfigAreKeptUntilCleared() {
        // Written straight to the data source and read back through the interactor.
        get<CurrentAuthorizationInfoLocalDataSource>().update(AuthorizationInfo("code", "nonce"))
        assertEquals(AuthorizationInfo("code", "nonce"), get<GetCurrentAuthorizationInfoInteractor>().execute())
        get<ClearCurrentAuthorizationInfoInteractor>().execute()
        // After clearing, no authorization is returned at all, not an empty one.
        assertNull(get<GetCurrentAuthorizationInfoInteractor>().execute())

        get<SetCurrentApplicationConfigInteractor>().execute(ApplicationConfig.BELVERO)
        assertEquals(ApplicationConfig.BELVERO, get<ApplicationConfigLocalDataSource>().getCurrentApplicationConfig())
        get<ClearCurrentApplicationConfigInteractor>().execute()
        // Clearing leaves no application config rather than a default one.
        assertNull(get<ApplicationConfigLocalDataSource>().getCurrentApplicationConfig())
    }
}

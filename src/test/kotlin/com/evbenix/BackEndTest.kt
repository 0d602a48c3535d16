/*
 * Checks that the app's own repository, interactor and request classes, all resolved through Koin,
 * get their answers from the back-end replacement and return what its seed holds. Each test calls
 * startBackEnd before using them, because starting it is also what points the app's URL setting at
 * the server. The profile test first saves a client's link data, so the server answers for that
 * contact. The broker-link request answers through a callback posted to the main looper, so that
 * test polls with waitFor while running the looper.
 */
package com.evbenix

import com.quanelor.data.Response
import com.quanelor.data.UserInfo
import com.quanelor.data.board.Board
import com.quanelor.data.branding.BrandingConfig
import com.quanelor.data.common.Url
import com.quanelor.interactor.user.current.GetBelveroProfileUrlInteractor
import com.quanelor.remotedatasource.getrequests.ActivateBrokerLink
import com.quanelor.remotedatasource.getrequests.GetRequest
import com.quanelor.remotedatasource.getrequests.NetworkRequestHelper
import com.quanelor.repository.board.BoardRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own interactors get their answers from the back-end replacement (seed: stubs/server/seed.json). */
@RunWith(RobolectricTestRunner::class)
class BackEndTest : AppTest() {

    @Test
    fun theBoardsComeFromTheBackEnd() {
        startBackEnd()
        val boards = runBlocking { get<BoardRepository>().getBoards() }
        // The four seeded boards must come back in this order, since Response.Success is compared
        // by equality over the whole list.
        assertEquals(Response.Success(listOf(Board("B1", "North Shore", "oauth"), Board("B2", "Valley", "oauth"), Board("B3", "Lakes", "plain"), Board("BELVERO", "Belvero", "plain"))), boards)
    }

    @Test
    fun theProfileUrlIsTheCallingContacts() {
        startAsClient()
        val backEnd = startBackEnd()
        val response = runBlocking { get<GetBelveroProfileUrlInteractor>().execute() }
        // A failed response is thrown as the AssertionError's message, so the failure shows the
        // error instead of a cast exception.
        val profile = (response as? Response.Success ?: throw AssertionError(response)).value
        // The expected URL is built on the server's own url, which changes with the free port
        // picked at each start.
        assertEquals(Url("${backEnd.url}/profile/en/access"), profile.url)
        assertEquals("P-3003", profile.profileId)
        // Only the hash's form is checked: exactly 64 lowercase hexadecimal characters.
        assertTrue(profile.hash.matches(Regex("[0-9a-f]{64}")))
    }

    @Test
    fun aBrokerLinkIsActivatedByTheBackEnd() {
        startBackEnd()
        var ids: List<String>? = null
        NetworkRequestHelper.getInstance().addToRequestQueue(ActivateBrokerLink("LINK-C300", false, object : ActivateBrokerLink.Response() {
            override fun onResponse(request: GetRequest, userInfo: UserInfo?, branding: BrandingConfig?, contactId: String,
                                    agentId: String, leadId: String, valid: Boolean) {
                ids = listOf(contactId, agentId, valid.toString())
            }
        }))
        // The callback only sets ids once the main looper runs, so each poll idles the looper
        // first.
        assertTrue(waitFor { idle(); ids != null })
        assertEquals(listOf("C-300", "U1", "true"), ids)
    }
}

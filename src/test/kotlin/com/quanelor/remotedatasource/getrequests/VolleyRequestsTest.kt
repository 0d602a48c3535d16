/*
 * Drives Volley-based requests against a local HttpServer: ActivateBrokerLink through the shared
 * NetworkRequestHelper queue, and CustomImageLoader for a relative image path. Before each test
 * the Koin graph gets a DialogRecorder as the dependency wrapper, the base URL is pointed at the
 * server and a lead id is stored in the userSettings preferences. The server logs method, URI and
 * body of each request into received and answers with the current status and reply bytes, so a
 * test sets those fields before its call. Success is read from the response callback and failure
 * from the error dialogs the recorder collects.
 */
package com.quanelor.remotedatasource.getrequests

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageLoader
import com.evbenix.AppTest
import com.google.gson.JsonParser
import com.quanelor.data.AuthorizationInfo
import com.quanelor.data.UserInfo
import com.quanelor.data.board.Board
import com.quanelor.data.branding.BrandingConfig
import com.quanelor.interactor.urlinteractor.SetOverridenHttpsUrlInteractor
import com.quanelor.remotedatasource.getrequests.wrapper.GetRequestDependencyWrapper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class VolleyRequestsTest : AppTest() {

    /**
     * Wrapper that returns empty or null for every lookup and only records error dialogs, as
     * status plus error message or as the bare message, so tests can tell which failure path ran.
     */
    private class DialogRecorder : GetRequestDependencyWrapper {
        val dialogs = CopyOnWriteArrayList<String>()
        override fun isFree() = true
        override fun isTablet() = false
        override fun getSelectedBoard(): Board? = null
        override fun getCurrentUserInfo(): UserInfo? = null
        override fun getCurrentAuthorizationInfo(): AuthorizationInfo? = null
        override fun getAppId() = ""
        override fun getAppVersion(withBuildNumber: Boolean) = ""
        override fun getServiceProtocol() = ""
        override fun getDeviceIdentifier() = ""
        override fun getDeviceOSVersion() = ""
        override fun getDeviceHardware() = ""
        override fun getTokenKey(): String? = null
        override fun getBaseUrl() = ""
        override fun showErrorDialog(status: Int, errorMessage: String?, message: String?) { dialogs += "$status $errorMessage" }
        override fun showErrorDialog(message: String?) { dialogs += "$message" }
    }

    /**
     * Flattened copy of one onResponse call; ids holds contactId, agentId and leadId in that
     * order.
     */
    private class Reply(val userInfo: UserInfo?, val branding: BrandingConfig?, val ids: List<String>, val valid: Boolean)

    private val wrapper = DialogRecorder()
    /**
     * Filled on the server's handler thread and read on the test thread, hence the concurrent
     * list.
     */
    private val received = CopyOnWriteArrayList<String>()
    private var status = 200
    private var reply = ByteArray(0)
    private lateinit var server: HttpServer
    private lateinit var url: String

    @Before
    fun startServer() {
        // override = true replaces any wrapper already bound, so requests made during the test see
        // this recorder.
        loadKoinModules(module(override = true) { single<GetRequestDependencyWrapper> { wrapper } })
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            received += "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestBody.reader().readText()}"
            // The content length is the size of the reply the test set before its call.
            exchange.sendResponseHeaders(status, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        url = "http://127.0.0.1:${server.address.port}"
        get<SetOverridenHttpsUrlInteractor>().execute(url)
        // A stored public_client_lead_id of L1, which the request is expected to carry when
        // withLead is true.
        get<Context>().getSharedPreferences("userSettings", Context.MODE_PRIVATE).edit()
            .putString("public_client_lead_id", "L1").commit()
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Sends an ActivateBrokerLink for code and returns the flattened callback, or null when the
     * request ended in an error dialog with no callback.
     */
    private fun activate(code: String, withLead: Boolean, json: String): Reply? {
        reply = json.toByteArray()
        var result: Reply? = null
        NetworkRequestHelper.getInstance().addToRequestQueue(ActivateBrokerLink(code, withLead, true, object : ActivateBrokerLink.Response() {
            override fun onResponse(request: GetRequest, userInfo: UserInfo?, branding: BrandingConfig?, contactId: String,
                                    agentId: String, leadId: String, valid: Boolean) {
                result = Reply(userInfo, branding, listOf(contactId, agentId, leadId), valid)
            }
        }))
        // Keeps running pending work until the callback has fired or a dialog was recorded; a
        // dialog alone leaves result null.
        waitFor { idle(); result != null || wrapper.dialogs.isNotEmpty() }
        return result
    }

    /**
     * Takes the body of the latest request, asserts it carries callerInfo and customerInfo, and
     * returns only its activateBrokerLink object.
     */
    private fun sentBody() = JsonParser.parseString(received.last().substringAfter("POST / ")).asJsonObject
        .also { assertNotNull(it["callerInfo"]); assertNotNull(it["customerInfo"]) }["activateBrokerLink"]

    @Test
    fun activateBrokerLinkRoundTripsOnTheBaseUrl() {
        // contactId is a number in the reply and is expected back as the string 12.
        val reply = activate("X", true, """{"activateBrokerLinkResponse":{"userInfo":{"userUid":"U1"},"contactId":12,"agentId":"A1",
            "leadId":"L1","pictures":[{"type":"custom","url":"img/b.png","attributes":{"colors":{"header":"112233","main":"445566","secondary":"778899"}}}]}}""")!!

        assertEquals(JsonParser.parseString("""{"code":"X","leadId":"L1"}"""), sentBody())
        assertEquals("U1", reply.userInfo!!.userUid)
        // The relative picture url is resolved against the base URL.
        assertEquals("$url/img/b.png", reply.branding!!.bannerUrl)
        // The main color of the custom picture is expected as the accent color.
        assertEquals("445566", reply.branding.colors!!.accent.toHexWithoutHashTag())
        assertEquals(listOf("12", "A1", "L1"), reply.ids)
        assertEquals(true, reply.valid)
        assertEquals(emptyList<String>(), wrapper.dialogs)
    }

    @Test
    fun aReplyWithoutIdsOrAFailedCallShowsTheErrorDialog() {
        // withLead is false, so the lead id stored before the test must not be sent.
        val reply = activate("X", false, """{"activateBrokerLinkResponse":{"status":{"message":"Code expired"},"pictures":[]}}""")!!
        assertEquals(JsonParser.parseString("""{"code":"X"}"""), sentBody())
        // A reply with a status message and no ids still calls back, with null info, empty ids and
        // valid false, and the message is also shown as a dialog.
        assertEquals(listOf(null, null, listOf("", "", ""), false), listOf(reply.userInfo, reply.branding, reply.ids, reply.valid))
        assertEquals(listOf("Code expired"), wrapper.dialogs)

        // A 500 gives no callback and a dialog with status 500 and ServerError as its error
        // message.
        status = 500
        wrapper.dialogs.clear()
        assertEquals(null, activate("X", false, "{}"))
        assertEquals(listOf("500 ServerError"), wrapper.dialogs)

        status = 200
        wrapper.dialogs.clear()
        // A 200 reply without an activateBrokerLinkResponse key is reported as a ParseError dialog
        // with status 200.
        assertEquals(null, activate("X", false, """{"otherResponse":{}}"""))
        assertEquals(listOf("200 ParseError"), wrapper.dialogs)
    }

    @Test
    fun imagesLoadFromTheBaseUrl() {
        // A 2x1 PNG written with ImageIO, served as the image body.
        reply = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        var bitmap: Bitmap? = null
        // A cache that never hits and stores nothing, so the image must come from the network.
        val cache = object : ImageLoader.ImageCache {
            override fun getBitmap(url: String): Bitmap? = null
            override fun putBitmap(url: String, bitmap: Bitmap) {}
        }
        // The path is relative; a maximum width and height of 0 leaves the decoded image unscaled.
        CustomImageLoader(get<RequestQueue>(), cache).get("img/a.png", object : ImageLoader.ImageListener {
            override fun onResponse(response: ImageLoader.ImageContainer, isImmediate: Boolean) { bitmap = response.bitmap }
            override fun onErrorResponse(error: VolleyError) = throw error
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE)
        // ImageLoader hands responses over in batches, after a short delay on the main looper.
        waitFor { ShadowLooper.runUiThreadTasksIncludingDelayedTasks(); bitmap != null }

        // Exactly one GET, to the path under the base URL, with an empty body.
        assertEquals("GET /img/a.png ", received.single())
        assertNotNull(bitmap)
    }
}

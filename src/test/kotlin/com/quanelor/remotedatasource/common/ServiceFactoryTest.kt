/*
 * Sends requests built from the injected graph to a local HttpServer to check what leaves the
 * device and how failures surface. The server appends each request body and set of header names to
 * shared lists and always answers with the current status, so tests count requests after each
 * call. The first test checks the body layout and that the caller token matches one that Signing
 * computes for the UTC hour before or after the call. The second checks how many requests a 503
 * causes with and without a retry policy, and that a missing network fails before any request.
 */
package com.quanelor.remotedatasource.common

import android.net.ConnectivityManager
import com.evbenix.AppTest
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quanelor.data.Response
import com.quanelor.data.user.BelveroProfileUrl
import com.quanelor.exception.general.HttpErrorException
import com.quanelor.exception.general.NoConnectivityException
import com.quanelor.interactor.urlinteractor.SetOverridenHttpsUrlInteractor
import com.quanelor.interactor.user.current.GetBelveroProfileUrlInteractor
import com.quanelor.remotedatasource.common.retrofit.RetryPolicy
import com.quanelor.remotedatasource.getrequests.wrapper.GetRequestDependencyWrapper
import com.quanelor.remotedatasource.interceptor.factory.Signing
import com.quanelor.remotedatasource.interceptor.factory.Signing.b64
import com.quanelor.remotedatasource.interceptor.factory.Signing.hmac
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.http.Body
import retrofit2.http.POST
import java.net.InetSocketAddress

/**
 * Minimal Retrofit service posting to the base URL itself; the two methods differ only in their
 * RetryPolicy annotation.
 */
interface PingService {
    @POST("./")
    suspend fun ping(@Body body: JsonObject): JsonObject

    /**
     * max = 0 is expected to suppress the single retry a 503 otherwise gets.
     */
    @RetryPolicy(max = 0)
    @POST("./")
    suspend fun pingOnce(@Body body: JsonObject): JsonObject
}

@RunWith(RobolectricTestRunner::class)
class ServiceFactoryTest : AppTest() {

    private val bodies = mutableListOf<String>()
    private val headers = mutableListOf<String>()
    private var status = 200
    /**
     * JUnit builds a new instance per test, so each test gets its own server on a port the OS
     * picks (port 0), stopped again by stopServer.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            bodies += exchange.requestBody.reader().readText()
            headers += exchange.requestHeaders.keys
            // A fixed profile-access reply so the first test's interactor can parse profile P1;
            // the ping calls never reach its content because of the 503 status.
            val answer = """{"getBelveroProfileAccessParamsResponse":{"url":"https://x/y","payload":{"ProfileId":"P1","Hash":"H1"}}}"""
            // A response length of 0 makes the server send the body chunked, of any length.
            exchange.sendResponseHeaders(status, 0)
            exchange.responseBody.use { it.write(answer.toByteArray()) }
        }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}"

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun aRequestLeavesWithCallerAndCustomerInfoAndItsTokenSigned() {
        // Points requests at the local server before anything is sent.
        get<SetOverridenHttpsUrlInteractor>().execute(url)
        val w = get<GetRequestDependencyWrapper>()
        // The signed message joins request key, app version with build number, protocol version,
        // device kind and device id with '<'.
        val message = "getBelveroProfileAccessParams<1.0.0 (1)<2.0<android_phone<${w.getDeviceIdentifier()}"
        // The key behind the token depends on the UTC hour, so the expectation is computed for the
        // hour before and after the call and either one may match.
        val (profile, tokens) = Signing.aroundHours({ runBlocking { get<GetBelveroProfileUrlInteractor>().execute() } }) {
            b64(hmac(Signing.derivedKey(w.getTokenKey()!!, it, "BELVERO_ANDROID", url), message)) + "\$1.0"
        }
        assertEquals("P1", ((profile as Response.Success<*>).value as BelveroProfileUrl).profileId)

        val body = JsonParser.parseString(bodies.single()).asJsonObject
        // Key order is part of the check: the request payload first, then callerInfo, then
        // customerInfo.
        assertEquals(listOf("getBelveroProfileAccessParams", "callerInfo", "customerInfo"), body.keySet().toList())
        val caller = body["callerInfo"].asJsonObject
        // The token varies with the hour, so it is taken out and checked against the set, leaving
        // the rest of callerInfo to compare exactly.
        assertTrue("$caller", caller.remove("token").asString in tokens)
        val os = w.getDeviceOSVersion()
        assertEquals(JsonParser.parseString("""{"systemId":"BELVERO_ANDROID","appVersion":"1.0.0 (1)","serverVersion":"2.0",
            "client":"$os","device":"${w.getDeviceHardware()}($os)"}"""), caller)
        assertEquals(JsonParser.parseString("""{"boardId":"","language":"en"}"""), body["customerInfo"])
        // No header whose name ends in _TIMEOUT, in any case, may reach the server.
        assertTrue("$headers", headers.none { it.endsWith("_TIMEOUT", ignoreCase = true) })
    }

    @Test
    fun a503IsRetriedOnceUnlessThePolicySaysNoneAndNoNetworkFailsAtOnce() {
        get<SetOverridenHttpsUrlInteractor>().execute(url)
        // Every later reply from the server carries status 503.
        status = 503
        val service = get<ServiceFactory>().create(PingService::class.java)
        val ping = JsonObject().apply { add("ping", JsonObject()) }
        // Returns the exception the call throws, or null if it succeeds.
        fun failure(call: suspend () -> Any) = runCatching { runBlocking { call() } }.exceptionOrNull()

        // ping is retried once, so the server sees two requests for one call.
        assertEquals(503, (failure { service.ping(ping) } as HttpErrorException).statusCode)
        assertEquals(2, bodies.size)
        // pingOnce adds exactly one request.
        assertEquals(503, (failure { service.pingOnce(ping) } as HttpErrorException).statusCode)
        assertEquals(3, bodies.size)

        // With no active network the call must fail with NoConnectivityException before reaching
        // the server, so the count stays at three.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertTrue(failure { service.pingOnce(ping) } is NoConnectivityException)
        assertEquals(3, bodies.size)
    }
}

/*
 * Checks how the app builds its URLs. The base host follows the stored HostType until an override
 * is set, and the rate-app URL follows the current language. Branding presets are fetched from
 * whatever base URL is overridden, and default colors and strings come from resources. The preset
 * test runs a JDK HttpServer on loopback with an OS-chosen port and points the override at it.
 * That way the whole request and mapping path through BrandingPresetRemoteDataSource runs against
 * a canned JSON reply.
 */
package com.evbenix

import com.alsavia.R
import com.quanelor.data.HostType
import com.quanelor.data.Response
import com.quanelor.datasource.local.hosttype.HostTypeLocalDataSource
import com.quanelor.datasource.local.language.CurrentLanguageLocalDataSource
import com.quanelor.datasource.remote.branding.BrandingPresetRemoteDataSource
import com.quanelor.interactor.application.stringresource.GetStringResourceInteractor
import com.quanelor.interactor.branding.defaultconfig.GetDefaultBrandingColorsInteractor
import com.quanelor.interactor.urlinteractor.ClearOverridenUrlsInteractor
import com.quanelor.interactor.urlinteractor.GetBaseHostUrlInteractor
import com.quanelor.interactor.urlinteractor.GetRateUrlInteractor
import com.quanelor.interactor.urlinteractor.SetOverridenHttpsUrlInteractor
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class UrlsTest : AppTest() {

    /**
     * Read fresh on each call, so every assertion sees the host type and override as they are
     * stored at that moment.
     */
    private fun baseUrl() = get<GetBaseHostUrlInteractor>().execute()

    @Test
    fun theBaseUrlFollowsTheHostTypeUnlessOverridden() {
        assertEquals("https://api.belvero.example", baseUrl())
        get<HostTypeLocalDataSource>().set(HostType.DEV)
        assertEquals("https://api-dev.belvero.example", baseUrl())

        get<SetOverridenHttpsUrlInteractor>().execute("http://127.0.0.1:8089/")
        assertEquals("http://127.0.0.1:8089", baseUrl())
        get<SetOverridenHttpsUrlInteractor>().execute(" test.belvero.example:8443 ")
        assertEquals("https://test.belvero.example:8443", baseUrl())
        // A non-http scheme is rejected with IllegalArgumentException and leaves the previous
        // override in place.
        assertThrows(IllegalArgumentException::class.java) { get<SetOverridenHttpsUrlInteractor>().execute("ftp://x") }
        assertEquals("https://test.belvero.example:8443", baseUrl())

        // Clearing the override falls back to the host type, which is still DEV, not to the
        // default host.
        get<ClearOverridenUrlsInteractor>().execute()
        assertEquals("https://api-dev.belvero.example", baseUrl())
    }

    @Test
    fun theRateUrlIsInTheCurrentLanguage() {
        assertEquals("https://www.belvero.example/en/rate-app", get<GetRateUrlInteractor>().execute())
        get<CurrentLanguageLocalDataSource>().set("fr")
        assertEquals("https://www.belvero.example/fr/evaluer-app", get<GetRateUrlInteractor>().execute())
    }

    @Test
    fun presetsComeFromTheOverriddenBackEnd() {
        // Port 0 lets the OS pick a free port, read back through server.address. The handler keeps
        // the last request body for the assertion below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var request = ""
        server.createContext("/") { exchange ->
            request = exchange.requestBody.reader().readText()
            // One preset picture and one custom picture. Only the preset is expected from
            // getPresets, with its relative url resolved against the overridden base.
            val body = """{"getPicturesResponse":{"pictures":[
                {"type":"preset","presetId":"p1","url":"img/p1.png","attributes":{"colors":{"header":"112233","main":"445566","secondary":"778899"}}},
                {"type":"custom","url":"img/mine.png"}]}}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}"
            get<SetOverridenHttpsUrlInteractor>().execute(url)
            val presets = (runBlocking { get<BrandingPresetRemoteDataSource>().getPresets() } as Response.Success).value
            // The request body must open with the getPictures call followed by callerInfo. The
            // failure message shows the actual body.
            assertTrue(request, request.startsWith("""{"getPictures":{},"callerInfo":{"""))
            assertEquals(listOf("p1"), presets.map { it.config.presetId })
            assertEquals("$url/img/p1.png", presets[0].bannerUrl)
            // The remote main color becomes the preset's accent color.
            assertEquals("445566", presets[0].colors!!.accent.toHexWithoutHashTag())
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port bound.
            server.stop(0)
        }
    }

    @Test
    fun defaultColorsAndStringsComeFromTheResources() {
        assertEquals("1B3A5C", get<GetDefaultBrandingColorsInteractor>().execute().primary.toHexWithoutHashTag())
        assertEquals("Belvero", get<GetStringResourceInteractor>().execute(R.string.app_name))
    }
}

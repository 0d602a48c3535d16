/*
 * Registers the deserializer with Gson and maps its result to a BelveroProfileUrl, checking that
 * url, profile id and hash are read from the response object and that a missing or null part
 * becomes empty.
 */
package com.quanelor.remotedatasource.user.centrisprofileurl

import com.google.gson.GsonBuilder
import com.quanelor.data.common.Url
import com.quanelor.data.user.BelveroProfileUrl
import com.quanelor.remotedatasource.user.mapper.BelveroProfileUrlEntityMapper
import org.junit.Assert.assertEquals
import org.junit.Test

class BelveroProfileUrlDeserializerTest {

    private val gson = GsonBuilder()
        .registerTypeAdapter(BelveroProfileUrlEntityResponse::class.java, BelveroProfileUrlDeserializer())
        .create()

    /**
     * Parses through the registered adapter, then converts with the entity mapper.
     */
    private fun read(json: String) =
        BelveroProfileUrlEntityMapper().toModel(gson.fromJson(json, BelveroProfileUrlEntityResponse::class.java))

    @Test
    fun theProfileUrlIsReadAndMissingPartsAreEmpty() {
        assertEquals(
            BelveroProfileUrl(Url("https://profile.test/p"), "12", "ab"),
            read("""{"getBelveroProfileAccessParamsResponse":{"url":"https://profile.test/p","payload":{"ProfileId":"12","Hash":"ab"}}}""")
        )
        // A missing url and a null Hash both become empty strings.
        assertEquals(
            BelveroProfileUrl(Url(""), "12", ""),
            read("""{"getBelveroProfileAccessParamsResponse":{"payload":{"ProfileId":"12","Hash":null}}}""")
        )
        val empty = read("""{"getBelveroProfileAccessParamsResponse":{}}""")
        // An empty response object equals the no-argument default, whose url is blank.
        assertEquals(BelveroProfileUrl(), empty)
        assertEquals(true, empty.url.isBlank())
    }
}

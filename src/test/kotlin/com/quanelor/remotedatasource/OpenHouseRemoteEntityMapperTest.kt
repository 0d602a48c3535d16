/*
 * Checks that the open-house mapper turns a list of raw reply values into OpenHouse models,
 * keeping only map entries that carry both dateFrom and dateTo, in input order. Ids become
 * strings, the type is expected to match whatever its case, and absent title, url and comments
 * become empty strings.
 */
package com.quanelor.remotedatasource

import com.quanelor.data.listing.openhouse.OpenHouse
import com.quanelor.data.listing.openhouse.OpenHouseType
import com.quanelor.remotedatasource.common.RemoteServiceUtil
import com.quanelor.remotedatasource.listing.openhouse.OpenHouseRemoteEntityMapper
import org.junit.Assert.assertEquals
import org.junit.Test

class OpenHouseRemoteEntityMapperTest {

    @Test
    fun openHousesWithoutBothDatesOrThatAreNoObjectsAreDropped() {
        val from = "2024-05-04T13:00:00"
        val to = "2024-05-04T15:00:00"
        // The four inputs are a full entry, a bare string, an entry with only dateFrom, and one
        // with a Long id and a lowercase type; only the first and last are expected back.
        val openHouses = OpenHouseRemoteEntityMapper().toOpenHouse(listOf(
            mapOf("id" to "1", "title" to "T", "type" to "VIRTUAL", "dateFrom" to from, "dateTo" to to, "url" to "u", "comments" to "c"),
            "notAnObject",
            mapOf("id" to "2", "dateFrom" to from),
            mapOf("id" to 3L, "type" to "public", "dateFrom" to from, "dateTo" to to),
        ))

        // Expected dates go through the same parser the mapper is compared against, so the
        // expectation follows whatever time zone that parser applies rather than fixing one here.
        fun date(value: String) = RemoteServiceUtil.getKeyValueAsDateTime("d", mapOf("d" to value))!!
        assertEquals(listOf(
            OpenHouse("1", "T", OpenHouseType.VIRTUAL, date(from), date(to), "u", "c"),
            OpenHouse("3", "", OpenHouseType.PUBLIC, date(from), date(to), "", ""),
        ), openHouses)
        // An empty input list must give an empty result rather than fail.
        assertEquals(emptyList<OpenHouse>(), OpenHouseRemoteEntityMapper().toOpenHouse(emptyList()))
    }
}

package com.quanelor.remotedatasource.listing.openhouse

import com.quanelor.data.listing.openhouse.OpenHouse
import com.quanelor.data.listing.openhouse.OpenHouseType
import com.quanelor.remotedatasource.common.RemoteServiceUtil

/**
 * Map open house ext to open house
 */
internal class OpenHouseRemoteEntityMapper {

    /**
     * Entries that are not maps, or that lack either date, are dropped instead of failing the
     * whole list. An empty input gives an empty list.
     */
    fun toOpenHouse(data: List<Any>): List<OpenHouse> {
        return data.mapNotNull { openHouseData ->
            if (openHouseData is Map<*, *>) {
                parseOpenHouseData(openHouseData)
            } else {
                null
            }
        }
    }

    private fun parseOpenHouseData(openHouseData: Map<*, *>): OpenHouse? {
        val from = RemoteServiceUtil.getKeyValueAsDateTime("dateFrom", openHouseData)
        val to = RemoteServiceUtil.getKeyValueAsDateTime("dateTo", openHouseData)
        // if any of the from or to is missing then finished!
        // this is an open house without to date so we take it out
        if (from == null || to == null) return null

        // Missing string fields fall back to an empty string. A missing type passes that empty
        // string to the type mapper.
        val type: OpenHouseType = OpenHouseTypeRemoteEntityMapper().toOpenHouseType(RemoteServiceUtil.getKeyValueAsString("type", openHouseData, ""))
        val id = RemoteServiceUtil.getKeyValueAsString("id", openHouseData, "")
        val title = RemoteServiceUtil.getKeyValueAsString("title", openHouseData, "")
        val url = RemoteServiceUtil.getKeyValueAsString("url", openHouseData, "")
        val comments = RemoteServiceUtil.getKeyValueAsString("comments", openHouseData, "")

        return OpenHouse(id, title, type, from, to, url, comments)
    }
}

package com.quanelor.remotedatasource.listing.openhouse

import com.quanelor.data.listing.openhouse.OpenHouseType

internal class OpenHouseTypeRemoteEntityMapper {
    /** "virtual" in any case is a virtual open house; any other type, or none, a public one. */
    fun toOpenHouseType(type: String): OpenHouseType =
        if (type.equals("virtual", ignoreCase = true)) OpenHouseType.VIRTUAL else OpenHouseType.PUBLIC
}

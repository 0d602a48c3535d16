/*
 * Maps each open house type to its label from string resources. The when is an expression over the
 * enum, so a new type fails to compile until it gets a string.
 */
package com.alsavia.ui.listingInfo.components.listingedit.openhouse.common

import android.content.res.Resources
import com.alsavia.R
import com.quanelor.data.listing.openhouse.OpenHouseType

object OpenHouseTypeNamer {
    fun getOpenHouseTypeLabel(resources: Resources, openHouseType: OpenHouseType): String = resources.getString(
        when (openHouseType) {
            OpenHouseType.PUBLIC -> R.string.listing_edit_openhouse_type_public
            OpenHouseType.VIRTUAL -> R.string.listing_edit_openhouse_type_virtual
        }
    )
}

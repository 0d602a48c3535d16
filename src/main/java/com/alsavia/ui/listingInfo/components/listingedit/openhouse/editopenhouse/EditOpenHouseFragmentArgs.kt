package com.alsavia.ui.listingInfo.components.listingedit.openhouse.editopenhouse

import android.os.Bundle
import androidx.navigation.NavArgs
import com.quanelor.data.listing.openhouse.OpenHouse

/** The arguments of openHouseContentFragment, in the shape the navigation-args plugin gives: null for a new one. */
data class EditOpenHouseFragmentArgs(val openHouse: OpenHouse? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EditOpenHouseFragmentArgs(bundle.getSerializable("openHouse") as OpenHouse?)
    }
}

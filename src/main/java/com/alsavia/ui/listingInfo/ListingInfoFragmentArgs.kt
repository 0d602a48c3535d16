package com.alsavia.ui.listingInfo

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of listingInfoFragment, in the shape the navigation-args plugin gives: a ListingInfoConfig as JSON. */
data class ListingInfoFragmentArgs(val listingInfoConfig: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ListingInfoFragmentArgs(
            bundle.getString("listingInfoConfig") ?: throw IllegalArgumentException("Argument \"listingInfoConfig\" is missing")
        )
    }
}

/*
 * Builds the navigation action from the open house list to the open house editor. The open house
 * is packed as a Serializable under the same "openHouse" key that EditOpenHouseFragmentArgs reads.
 * Passing null, the default, opens the editor for a new one.
 */
package com.alsavia.ui.listingInfo.components.listingedit.openhouse.openhouselist

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alsavia.R
import com.quanelor.data.listing.openhouse.OpenHouse

/** The actions of openHouseListFragment in listing_info_nav_graph, in the shape the navigation-args plugin gives. */
class OpenHouseListFragmentDirections private constructor() {

    private data class ActionOpenHouseListFragmentToOpenHouseContentFragment(val openHouse: OpenHouse?) : NavDirections {
        override val actionId = R.id.action_openHouseListFragment_to_openHouseContentFragment
        override val arguments get() = Bundle().apply { putSerializable("openHouse", openHouse) }
    }

    companion object {
        fun actionOpenHouseListFragmentToOpenHouseContentFragment(openHouse: OpenHouse? = null): NavDirections =
            ActionOpenHouseListFragmentToOpenHouseContentFragment(openHouse)
    }
}

package com.alsavia.ui.common.extensionfunctions

import com.quanelor.data.listing.listingstatus.ListingStatusGroupType

/** The statuses criterion of a search for the listings of this group. */
fun ListingStatusGroupType.toStatusKeys(): List<String> = listOf(name)

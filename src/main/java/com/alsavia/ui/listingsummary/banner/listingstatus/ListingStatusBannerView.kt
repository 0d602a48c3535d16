/*
 * Draws a status banner from a listing's status label and status-group colour, using the shared
 * `BannerView`. A preview renders a sample active listing.
 */
package com.alsavia.ui.listingsummary.banner.listingstatus

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.listing.listingstatus.ListingStatus
import com.quanelor.data.listing.listingstatus.ListingStatusGroup
import com.quanelor.data.listing.listingstatus.ListingStatusGroupType
import com.alsavia.ui.listingsummary.banner.common.BannerView

import unnamed.parseColor

@Composable
fun ListingStatusBannerView(
    useSmallListingList: Boolean = false,
    modifier: Modifier = Modifier,
    listing: ListingSummary,
    isCanada: Boolean,
) {
    // PAC listings in Canada get no status banner
    if (!listing.isPac() || !isCanada) {
        // The label is uppercased, and `parseColor` turns the group's colour value into the ARGB
        // `Int` that `Color` takes.
        BannerView(
            modifier = modifier,
            label = listing.listingStatus.label.uppercase(),
            backgroundColor = Color(listing.listingStatusGroup.color.parseColor()),
            useSmallListingList = useSmallListingList,
        )
    }
}

@Preview
@Composable
private fun ListingStatusBannerViewPreview() {
    // Since `isCanada` is false, the banner renders whatever `isPac()` returns, and
    // `useSmallListingList` keeps its default of false.
    ListingStatusBannerView(
        listing = ListingSummary(
            listingStatusGroup = ListingStatusGroup(type = ListingStatusGroupType.ACTIVE),
            listingStatus = ListingStatus(label = "ACTIVE")
        ),
        isCanada = false,
    )
}

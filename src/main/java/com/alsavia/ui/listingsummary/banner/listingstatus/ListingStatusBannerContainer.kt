/*
 * Hosts the listing status banner inside a classic Android View so layouts that are not written in
 * Compose can show it. Callers assign `listing`, and because it is backed by Compose state, each
 * assignment redraws the banner. The interactors are looked up lazily through Koin. On each
 * composition they are asked again for the list format and the country flag.
 */
package com.alsavia.ui.listingsummary.banner.listingstatus

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.searchresult.isLegacy
import com.quanelor.datasource.local.preferences.GetListingListFormatInteractor
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor

import org.koin.java.KoinJavaComponent.inject

class ListingStatusBannerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * The Koin `by inject` delegate is lazy, so the lookup happens on first access, which is the
     * first `Content` call.
     */
    private val getCurrentListingListFormatInteractor: GetListingListFormatInteractor by inject(
        GetListingListFormatInteractor::class.java
    )
    private val getCurrentApplicationConfigInteractor: GetCurrentApplicationConfigInteractor by inject(
        GetCurrentApplicationConfigInteractor::class.java
    )
    /**
     * An empty `ListingSummary` gives `Content` something to render before any caller assigns a
     * listing.
     */
    private val _listing: MutableState<ListingSummary> = mutableStateOf(ListingSummary())
    var listing: ListingSummary
        get() = _listing.value
        set(value) {
                // Writing through `MutableState` is what makes `Content` recompose with the new
                // listing.
                _listing.value = value
        }

    @Composable
    override fun Content() {
        // Both `execute()` calls run again on every recomposition, so a change in format or config
        // shows on the next redraw.
        ListingStatusBannerView(
            useSmallListingList = getCurrentListingListFormatInteractor.execute().isLegacy(),
            listing = listing,
            isCanada = getCurrentApplicationConfigInteractor.execute().isCanada()
        )
    }
}

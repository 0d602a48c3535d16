package com.evbenix

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The listing screen of a contact (C-300 of agent U1, user U3 of the seed): its data, its star, its open houses. */
@RunWith(RobolectricTestRunner::class)
class ListingInfoTest : AppTest() {

    private fun signInAsContact() {
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", Context.MODE_PRIVATE).edit()
            .putString("public_client_agent_id", "U1").putString("public_client_contact_id", "C-300").commit()
    }

    /** Picks the listing in a results screen, as its list or map does, and opens the listing screen it starts. */
    private fun openListing(listingId: String): com.alsavia.ui.listingInfo.ListingInfoFragment {
        val results = org.robolectric.Robolectric.buildActivity(com.alsavia.ui.search.results.SearchResultsActivity::class.java).setup().get()
        val listing = com.quanelor.data.listing.ListingSummary(listingId)
        results.showListing(
            com.quanelor.data.search.SearchMode.MAP, listing, listOf(listing), com.quanelor.data.listing.FavoriteStatusType.FAVORITE,
            com.quanelor.data.listing.favorite.FavoritesInfo(), com.alsavia.ui.search.results.ListingOpenStartState.EXPANDED,
        )
        val intent = org.robolectric.Shadows.shadowOf(results).nextStartedActivity
        val activity = org.robolectric.Robolectric.buildActivity(com.alsavia.ui.listingInfo.ListingInfoActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(com.alsavia.R.id.mainNavHostFragment)!!
        val fragment = host.childFragmentManager.fragments[0] as com.alsavia.ui.listingInfo.ListingInfoFragment
        assertTrue(waitFor { idle(); fragment.requireView().findViewById<android.widget.TextView>(com.alsavia.R.id.priceTextView).text.isNotEmpty() })
        return fragment
    }

    private fun star(fragment: androidx.fragment.app.Fragment) = fragment.childFragmentManager
        .findFragmentById(com.alsavia.R.id.favoriteButtonFragment)!!.requireView() as android.widget.CheckBox

    private fun text(fragment: androidx.fragment.app.Fragment, id: Int) =
        fragment.requireView().findViewById<android.widget.TextView>(id).text.toString()

    @Test
    fun aPickedListingOpensWithItsDataPhotosAndStar() {
        signInAsContact()
        startBackEnd()
        val fragment = openListing("L101")

        assertEquals("$489,000", text(fragment, com.alsavia.R.id.priceTextView))
        assertEquals("1250 Peel Street, apt 804, Montreal", text(fragment, com.alsavia.R.id.addressTextView))
        assertEquals("Condo · 2 bedrooms · 1 bathroom · ACTIVE", text(fragment, com.alsavia.R.id.detailsTextView))
        val photos = fragment.requireView().findViewById<android.widget.LinearLayout>(com.alsavia.R.id.photosLayout)
        assertTrue(waitFor { idle(); photos.childCount == 2 })
        assertEquals("img/listings/L101/2.png", photos.getChildAt(1).contentDescription)
        assertTrue(waitFor { idle(); star(fragment).isChecked })
    }

    /** Taps the star as a finger does (pressed while it clicks); the free app's client gets the status popup. */
    private fun tapStar(fragment: androidx.fragment.app.Fragment): android.view.View {
        val star = star(fragment)
        star.isPressed = true
        star.performClick()
        star.isPressed = false
        idle()
        val popup = fragment.childFragmentManager.findFragmentById(com.alsavia.R.id.favoriteButtonFragment)!!
            .childFragmentManager.findFragmentByTag("ClientFavoritePopupWindow") as androidx.fragment.app.DialogFragment
        return popup.requireView()
    }

    @Test
    fun aStatusPickedInThePopupIsSavedShownBackAndRemovedByPickingItAgain() {
        signInAsContact()
        startBackEnd()
        val repository = get<com.alsavia.repository.FavoriteRepository>()
        fun saved() = (kotlinx.coroutines.runBlocking { repository.getFavoriteStatus("L102") } as com.quanelor.data.Response.Success).value
        assertNull(saved())

        val fragment = openListing("L102")
        val popup = tapStar(fragment)
        assertFalse(star(fragment).isChecked)
        assertEquals("Add to rejected", popup.findViewById<android.widget.TextView>(com.alsavia.R.id.discardedTextView).text)
        assertFalse(popup.findViewById<android.view.View>(com.alsavia.R.id.possibilitiesLayout).isShown)
        popup.findViewById<android.view.View>(com.alsavia.R.id.discardedLayout).performClick()
        assertTrue(waitFor { idle(); saved() == com.quanelor.data.listing.FavoriteStatusType.REJECTED })
        assertTrue(star(fragment).isChecked)

        val reopened = openListing("L102")
        assertTrue(waitFor { idle(); star(reopened).isChecked })
        val again = tapStar(reopened)
        assertEquals("Move to favorites", again.findViewById<android.widget.TextView>(com.alsavia.R.id.favoritesTextView).text)
        again.findViewById<android.view.View>(com.alsavia.R.id.discardedLayout).performClick()
        assertTrue(waitFor { idle(); saved() == null })
        assertFalse(star(reopened).isChecked)
    }
}

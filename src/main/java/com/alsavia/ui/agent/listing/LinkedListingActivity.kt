package com.alsavia.ui.agent.listing

import android.os.Bundle
import android.widget.TextView
import com.alsavia.R
import com.quanelor.data.listing.favorite.FavoritesInfo
import com.alsavia.ui.common.BaseAppCompatActivity
import com.quanelor.data.listing.FavoriteStatusType

/** The listings linked to a contact with one status: its title and how many there are. */
class LinkedListingActivity : BaseAppCompatActivity() {

    override fun getActivityLayout() = R.layout.plain_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(TITLE)
        val status = intent.getSerializableExtra(STATUS) as FavoriteStatusType
        val count = (intent.getSerializableExtra(FAVORITES_INFO) as? FavoritesInfo)?.countByStatus?.get(status) ?: 0
        findViewById<TextView>(R.id.plainScreenTitle).text = resources.getQuantityString(R.plurals.linked_listing_count, count, count)
    }

    companion object {
        private const val CONTACT_ID = "contactId"
        private const val STATUS = "favoriteStatusType"
        private const val FAVORITES_INFO = "favoritesInfo"
        private const val TITLE = "title"

        @JvmStatic
        fun getBundle(contactId: String?, status: FavoriteStatusType, title: String?) = getBundle(contactId, status, null, title)

        @JvmStatic
        fun getBundle(contactId: String?, status: FavoriteStatusType, favoritesInfo: FavoritesInfo?, title: String?) = Bundle().apply {
            putString(CONTACT_ID, contactId)
            putSerializable(STATUS, status)
            putSerializable(FAVORITES_INFO, favoritesInfo)
            putString(TITLE, title)
        }
    }
}

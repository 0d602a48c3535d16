package com.alsavia.ui.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.alsavia.ui.common.BaseAppCompatActivity
import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.search.results.ListingSearchResults

object UIUtil {
    /**
     * A tablet is a screen whose smallest side is at least 600dp.
     */
    @JvmStatic
    fun isTablet(resources: Resources): Boolean = resources.configuration.smallestScreenWidthDp >= 600

    /**
     * The app's activities all extend BaseAppCompatActivity; another one (or none) is a programming error.
     */
    @JvmStatic
    fun getBaseAppCompatActivity(activity: Activity?): BaseAppCompatActivity = activity as BaseAppCompatActivity

    @JvmStatic
    fun setActionBarTitle(activity: Activity?, title: String?) {
        (activity as? BaseAppCompatActivity)?.supportActionBar?.title = title
    }

    @JvmStatic
    fun getDisplayWidthDp(context: Context): Int = context.resources.configuration.screenWidthDp

    /**
     * [pressedColor] while pressed or selected, [color] otherwise.
     */
    @JvmStatic
    fun getTextColorSelector(color: Int, pressedColor: Int): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(pressedColor, pressedColor, color)
    )

    /** The drawable, mutated when [mutate] so that tinting it leaves the shared one alone. */
    @JvmStatic
    fun getDrawable(resources: Resources, id: Int, mutate: Boolean): Drawable? =
        ResourcesCompat.getDrawable(resources, id, null)?.let { if (mutate) it.mutate() else it }

    /** The singular text for a count of 0 or 1, the plural one otherwise; each text formats the count. */
    @JvmStatic
    fun getSingularOrPluralString(resources: Resources, singularId: Int, pluralId: Int, count: Int): String =
        resources.getString(if (count > 1) pluralId else singularId, count)

    @JvmStatic
    fun getFullName(firstName: String?, lastName: String?): String? =
        listOf(firstName, lastName).filter { !it.isNullOrBlank() }.joinToString(" ").ifEmpty { null }

    @JvmStatic
    fun getListingSearchResults(
        listings: List<ListingSummary>, totalCount: Int, page: Int, pageCount: Int, searchCriteria: MutableMap<String, Any?>,
    ) = ListingSearchResults(listings, totalCount, page, pageCount, searchCriteria)
}

package com.alsavia.ui.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.alsavia.ui.common.BaseAppCompatActivity
import com.quanelor.data.LabelKey
import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.search.results.ListingSearchResults
import com.quanelor.interactor.refvalues.applabel.GetAppLabelInteractor
import org.koin.java.KoinJavaComponent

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

    @JvmStatic
    fun getListingSearchResults(
        listings: List<ListingSummary>, totalCount: Int, page: Int, pageCount: Int, searchCriteria: MutableMap<String, Any?>,
    ) = ListingSearchResults(listings, totalCount, page, pageCount, searchCriteria)

    /** The back end's label for the key, else the app's own string. */
    @JvmStatic
    fun getLabelOrLocalString(resources: Resources, labelKey: LabelKey, stringResId: Int): String =
        KoinJavaComponent.get<GetAppLabelInteractor>(GetAppLabelInteractor::class.java).execute(labelKey).label
            .ifBlank { resources.getString(stringResId) }

    @JvmStatic
    fun hideSoftKeyboard(view: View?) {
        view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}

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
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.quanelor.data.LabelKey
import androidx.annotation.StringRes
import com.alsavia.R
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

    /** The drawable, mutated when [mutate] so that tinting it leaves the shared one alone. */
    @JvmStatic
    fun getDrawable(resources: Resources, id: Int, mutate: Boolean): Drawable =
        ResourcesCompat.getDrawable(resources, id, null)!!.let { if (mutate) it.mutate() else it }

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

    /**
     * The server's label for [key], else the app's string (formatted with [formatArg] when one is given).
     */
    @JvmStatic
    @JvmOverloads
    fun getLabelOrLocalString(resources: Resources, key: LabelKey, @StringRes stringResId: Int, formatArg: String? = null): String {
        val label = KoinJavaComponent.get(GetAppLabelInteractor::class.java).execute(key).label
        return when {
            label.isNotBlank() -> if (formatArg != null) label.replace("%s", formatArg) else label
            formatArg != null -> resources.getString(stringResId, formatArg)
            else -> resources.getString(stringResId)
        }
    }

    /** The word for the agent, capitalized unless [capitalized] is false. */
    @JvmStatic
    @JvmOverloads
    fun getAgentString(resources: Resources, capitalized: Boolean = true): String {
        val word = resources.getString(R.string.common_agent)
        return if (capitalized) word.replaceFirstChar { it.titlecase() } else word
    }

    /** The first letters of the first and last words of [name], e.g. "AM" for "Alex Martin". */
    @JvmStatic
    fun getUserInitials(name: String?): String {
        val words = name.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        return listOfNotNull(words.firstOrNull(), words.drop(1).lastOrNull()).joinToString("") { it.take(1).uppercase() }
    }

    @JvmStatic
    fun hideSoftKeyboard(view: View?) {
        view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showSoftKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

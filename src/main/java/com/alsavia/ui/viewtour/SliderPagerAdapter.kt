/*
 * Feeds the view tour's pager one inflated page per config. Each page is added to the container
 * when the pager asks for it and removed when the pager lets it go. The page view itself serves as
 * the key object, which is what the identity check in isViewFromObject relies on.
 */
package com.alsavia.ui.viewtour

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.alsavia.R
import com.alsavia.ui.common.color.BrandingColorProvider
import com.quanelor.data.ViewTourConfig

/**
 * One page per view-tour config: its title in the accent colour and its description.
 */
class SliderPagerAdapter(private val configs: List<ViewTourConfig>, private val colorProvider: BrandingColorProvider) : PagerAdapter() {

    override fun getCount() = configs.size

    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The page is inflated unattached and then added by hand below, because a PagerAdapter
        // must put its page into the container itself.
        val page = LayoutInflater.from(container.context).inflate(R.layout.view_tour_page, container, false)
        page.findViewById<TextView>(R.id.viewTourTitleTextView).apply {
            text = configs[position].title
            setTextColor(colorProvider.accentColor)
        }
        page.findViewById<TextView>(R.id.viewTourDescriptionTextView).text = configs[position].description
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}

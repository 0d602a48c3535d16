/*
 * Lays out the home menu items as a grid of equal cells that fills the RecyclerView. The adapter
 * works out a row count from the item and column counts, and each ViewHolder sizes its root from
 * the parent's measured size when it is created. Binding sets the icon, the label and the badge
 * count. The icon and label share one color selector built from dark gray and highlightedColor.
 * Clicks go to the callback. updateBadgeCount changes one item's badge in place and asks
 * RecyclerView to rebind just that cell.
 */
package com.alsavia.ui.mainmenu.tabcontent.homemenu

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsavia.R
import com.alsavia.databinding.HomeMenuItemBinding
import com.alsavia.ui.utils.UIUtil

/**
 * This adapter builds grid cells for the home menu items. These item cells are drawn using a
 * [HomeMenuItemBinding] row.
 */
class HomeMenuItemAdapter(
    private val itemList: List<HomeMenuItem>,
    private val columnCount: Int,
    private val labelMaxWidth: Int,
    private val highlightedColor: Int,
    val callback: (HomeMenuItem) -> Unit
) : RecyclerView.Adapter<HomeMenuItemAdapter.ViewHolder>() {

    /**
     * This is the number of grid rows used to split the parent's height, found by integer
     * division; for example, 6 items over 3 columns gives 2 rows.
     */
    private val rowCount: Int = itemList.size / columnCount

    override fun getItemCount() = itemList.size

    /**
     * Writes the new count into the item object held in itemList, then notifyItemChanged makes
     * RecyclerView call onBindViewHolder again for that position, which pushes the count to the
     * badge view.
     */
    fun updateBadgeCount(mainMenuItemKey: HomeMenuItemKey, count: Int) {
        val itemPosition = getItemPosition(mainMenuItemKey)
        itemList[itemPosition].badgeCount = count
        notifyItemChanged(itemPosition)
    }

    // Falls back to the first position when no item has the given key
    private fun getItemPosition(mainMenuItemKey: HomeMenuItemKey): Int {
        for (i in itemList.indices) {
            if (itemList[i].key == mainMenuItemKey) return i
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The binding is inflated without a parent, so the layout params set in the ViewHolder's
        // init block are the ones the cell root ends up with.
        val binding = HomeMenuItemBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(parent, binding, columnCount, rowCount, labelMaxWidth, highlightedColor, callback)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(itemList[position])
    }

    class ViewHolder(
        parent: ViewGroup,
        private val binding: HomeMenuItemBinding,
        columnCount: Int,
        rowCount: Int,
        private val labelMaxWidth: Int,
        private val highlightedColor: Int,
        val callback: (HomeMenuItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            setupLayoutWeight(parent, columnCount, rowCount)
        }

        /**
         * Runs once per ViewHolder and relies on the parent already being measured; before
         * measuring, measuredWidth and measuredHeight are 0 and the cells get zero size. Example:
         * a 900 by 600 px parent with 3 columns and 2 rows gives 300 by 300 px cells.
         */
        private fun setupLayoutWeight(parent: ViewGroup, columnCount: Int, rowCount: Int) {
            val width = parent.measuredWidth / columnCount
            val height = parent.measuredHeight / rowCount
            binding.root.layoutParams = RecyclerView.LayoutParams(width, height)
        }

        fun bind(mainMenuItem: HomeMenuItem) {
            // Assign properties to the view elements
            binding.iconImageView.setImageDrawable(getIconSelectorDrawable(mainMenuItem.iconResId))
            binding.labelTextView.text = mainMenuItem.label
            // Uses the same selector as the icon tint, so the icon and the label change color
            // together.
            binding.labelTextView.setTextColor(getTextColorSelector())
            binding.labelTextView.maxWidth = labelMaxWidth
            binding.badgeView.setCount(mainMenuItem.badgeCount)

            // Pass the clicked menu item to the callback
            binding.root.setOnClickListener {
                callback(mainMenuItem)
            }
        }

        private fun getIconSelectorDrawable(iconResId: Int): Drawable? {
            // If no drawable is returned, apply is skipped and the image view is given null.
            return ContextCompat.getDrawable(binding.root.context, iconResId)?.apply {
                DrawableCompat.setTintList(this, getTextColorSelector())
            }
        }

        /**
         * Builds a new ColorStateList on each call from the dark gray resource and
         * highlightedColor.
         */
        private fun getTextColorSelector(): ColorStateList {
            val context = binding.root.context
            return UIUtil.getTextColorSelector(
                ContextCompat.getColor(context, R.color.darkest_gray),
                highlightedColor
            )
        }
    }
}

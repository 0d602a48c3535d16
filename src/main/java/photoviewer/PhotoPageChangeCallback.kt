package photoviewer

import androidx.viewpager2.widget.ViewPager2
import ca.belvero.mobile.PhotoViewerActivity
import ca.belvero.mobile.R
import photos.PhotoImage

/**
 * Updates the viewer's labels for each page and, once a swipe settles on a padding page (a copy of the last image
 * before the first, of the first after the last), moves without animation to the real image it copies.
 */
class PhotoPageChangeCallback(
    private val activity: PhotoViewerActivity,
    private val enhancedImages: ArrayList<PhotoImage>,
    private val images: ArrayList<PhotoImage>,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        PhotoViewerActivity.showImageLabel(images, enhancedImages, activity, position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (state != ViewPager2.SCROLL_STATE_IDLE || images.size < 2) return
        val pager = activity.findViewById<ViewPager2>(R.id.photoViewPager)
        when (pager.currentItem) {
            0 -> pager.setCurrentItem(enhancedImages.size - 2, false)
            enhancedImages.size - 1 -> pager.setCurrentItem(1, false)
        }
    }
}

/*
 * Shows a full-screen, swipeable pager of the photos passed in the launching intent, starting at a
 * chosen image. When there are at least two images, the list is padded with a copy of the last
 * image in front and a copy of the first at the end. Every pager position is therefore one more
 * than the real image index. showImageLabel maps a pager position back to the real image for the
 * caption.
 */
package ca.belvero.mobile

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import java.util.ArrayList

import photos.PhotoImage

import photoviewer.PhotoPageChangeCallback
import photoviewer.PhotoPagerAdapter

class PhotoViewerActivity: AppCompatActivity () {
    private lateinit var viewPager: ViewPager2
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var closeButton: ImageButton
    private lateinit var imageName: TextView
    private lateinit var imageIndex: TextView
    private var enabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photo_viewer_layout)
        window.navigationBarColor = Color.BLACK
        window.decorView.setBackgroundColor(Color.BLACK)
        // A missing "images" extra yields an empty list instead of failing here.
        val images = intent.getParcelableArrayListExtra<PhotoImage>("images") ?: arrayListOf()
        val enhancedImages = ArrayList<PhotoImage>()

        // Pad with the last and the first image so the pager can wrap around
        if (images.size > 1) {
            // For images [A, B, C] this builds [C, A, B, C, A].
            enhancedImages += images.last()
            enhancedImages += images
            enhancedImages += images.first()
        } else {
            enhancedImages += images
        }

        // Adds one for the leading copy, so initialIndex 1 (image B) opens page 2 of the padded
        // list.
        val index = intent.getIntExtra("initialIndex", DEFAULT_ZERO) + 1

        findViewById<ViewPager2>(R.id.photoViewPager).also { viewPager = it }
        findViewById<ConstraintLayout>(R.id.documentsPrinterContainer).also { rootLayout = it }
        findViewById<ImageButton>(R.id.closeButton).also { closeButton = it }
        findViewById<TextView>(R.id.imageName).also { imageName = it }
        findViewById<TextView>(R.id.imageIndex).also { imageIndex = it }

        // The adapter's callback closes the viewer, as the close button does.
        viewPager.adapter = PhotoPagerAdapter(enhancedImages) {
            finish()
        }
        viewPager.setCurrentItem(index, false)

        // The label is set directly because the page-change callback is registered only after the
        // initial jump.
        showImageLabel(images, enhancedImages, this, index)

        // The callback gets the padded list and the real list, the same pair showImageLabel uses
        // to turn pager positions into image indices.
        viewPager.registerOnPageChangeCallback(PhotoPageChangeCallback(this, enhancedImages, images))

        closeButton.setOnClickListener {
            finish()
        }
    }

    companion object {
        private const val DEFAULT_ZERO = 0

        /**
         * Shows the name and the "n / total" label of the image at a pager position. With 3 images,
         * page 0 (the copy of C) shows image 3 and page 4 (the copy of A) image 1. Page 2 shows
         * image B, as "2 / 3".
         */
        fun showImageLabel(
            images: ArrayList<PhotoImage>,
            enhancedImages: ArrayList<PhotoImage>,
            activity: PhotoViewerActivity,
            position: Int
        ) {
            val index = when (position) {
                DEFAULT_ZERO -> images.size - 1
                enhancedImages.size - 1 -> DEFAULT_ZERO
                else -> position - 1
            }
            activity.imageName.text = images[index].name
            activity.imageIndex.text = "${index + 1} / ${images.size}"
        }
    }
}

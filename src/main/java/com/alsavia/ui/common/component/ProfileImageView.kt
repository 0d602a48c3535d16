package com.alsavia.ui.common.component

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * The user's picture, or the user's initials until a picture is given.
 */
class ProfileImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val initialsView = TextView(context).apply { gravity = Gravity.CENTER; textSize = 20f }
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    /** The address of the picture shown, once one is given by URL. */
    var imageUrl: String? = null
        private set

    init {
        addView(initialsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setInitials(initials: String) {
        initialsView.text = initials
    }

    fun setImageBitmap(bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
    }

    fun setImageUrl(url: String) {
        imageUrl = url
    }
}

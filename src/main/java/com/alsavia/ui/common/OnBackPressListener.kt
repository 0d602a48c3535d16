package com.alsavia.ui.common

/**
 * A screen part that handles back itself: true when it did.
 */
interface OnBackPressListener {
    fun onBackPressed(): Boolean
}

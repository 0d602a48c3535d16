package com.alsavia.ui

import com.alsavia.R

/**
 * The launcher: the home of the signed-in user.
 */
class MainActivity : ListingBottomSheetActivity() {
    override fun getActivityLayout() = R.layout.main_activity
}

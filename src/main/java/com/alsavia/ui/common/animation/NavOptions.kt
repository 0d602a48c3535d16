package com.alsavia.ui.common.animation

import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import com.alsavia.R

/**
 * A destination slides in from the bottom over the one it leaves, and slides back out on pop.
 */
fun buildNavOption(): NavOptions = navOptions {
    anim {
        enter = R.anim.slide_in_from_bottom
        exit = R.anim.stay
        popEnter = R.anim.stay
        popExit = R.anim.slide_out_to_bottom
    }
}

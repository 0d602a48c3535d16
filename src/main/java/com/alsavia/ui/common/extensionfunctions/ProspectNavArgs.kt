package com.alsavia.ui.common.extensionfunctions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy

/**
 * The navigation arguments of the destination the fragment belongs to: its own, else those of the nearest parent
 * fragment that has any (a child fragment of a destination), else the activity's extras.
 */
inline fun <reified T : NavArgs> Fragment.prospectNavArgs(): Lazy<T> = NavArgsLazy(T::class) {
    generateSequence(this) { it.parentFragment }.mapNotNull { it.arguments }.firstOrNull { !it.isEmpty }
        ?: activity?.intent?.extras ?: Bundle()
}

package com.alsavia.ui.common.extensionfunctions

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * The installed version name, followed by the build number in parentheses when asked.
 */
fun Context.getAppVersion(withBuildNumber: Boolean): String {
    val info = packageManager.getPackageInfo(packageName, 0)
    val name = info.versionName.orEmpty()
    return if (withBuildNumber) "$name (${PackageInfoCompat.getLongVersionCode(info)})" else name
}

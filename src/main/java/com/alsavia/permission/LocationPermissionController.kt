/*
 * Drives the location permission prompt for one activity. requestPermission picks one of three
 * paths. If the system would show a rationale, a rationale dialog leads to the system prompt. If
 * the app asked before and no rationale is shown, a dialog offers the settings screen. Otherwise,
 * on the first ask, the system prompt appears directly. Both the prompt and the settings screen
 * report back to the activity under requestCode.
 */
package com.alsavia.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for the location permission: first directly, then with the rationale; once the user chose not to be asked
 * again, the app's settings are offered, opened for [requestCode]. A refusal says the feature is unavailable.
 */
class LocationPermissionController(
    private val activity: Activity,
    @StringRes private val rationale: Int,
    @StringRes private val rationaleWhenDontAskAgain: Int,
    @StringRes private val unavailableFeature: Int,
    val requestCode: Int,
) {
    /**
     * This flag survives restarts, so a later call can tell a first request from one that was
     * already asked.
     */
    private val preferences = activity.getSharedPreferences("location_permission", Context.MODE_PRIVATE)

    /**
     * Either permission counts, so coarse location alone is enough.
     */
    fun isGranted() = PERMISSIONS.any { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    fun requestPermission() {
        // Only fine location is checked here, though both permissions are requested.
        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        when {
            showRationale -> ask(rationale) { request() }
            // The app asked before and the system shows no rationale, so the dialog sends the user
            // to the app's settings screen instead of prompting again.
            preferences.getBoolean(KEY_ASKED, false) -> ask(rationaleWhenDontAskAgain) {
                activity.startActivityForResult(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)),
                    requestCode
                )
            }
            else -> request()
        }
    }

    private fun request() {
        // The flag is set before prompting, so the next call without a rationale takes the
        // settings path.
        preferences.edit().putBoolean(KEY_ASKED, true).apply()
        ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode)
    }

    /**
     * The positive button runs onAccept; cancelling shows the unavailable-feature toast.
     */
    private fun ask(@StringRes message: Int, onAccept: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onAccept() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> showUnavailableFeature() }
            .show()
    }

    fun showUnavailableFeature() = Toast.makeText(activity, unavailableFeature, Toast.LENGTH_LONG).show()

    private companion object {
        const val KEY_ASKED = "asked"
        val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}

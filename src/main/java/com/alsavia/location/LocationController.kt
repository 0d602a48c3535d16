package com.alsavia.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alsavia.permission.LocationPermissionController

/**
 * The user's location from Android's location service, once the permission is granted: the last known one, or
 * else the next one reported.
 */
class LocationController(
    activity: AppCompatActivity,
    private val permissionController: LocationPermissionController,
) {
    private val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val _userLocation = MutableLiveData<Location?>()
    val userLocation: LiveData<Location?> = _userLocation

    private val listener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            locationManager.removeUpdates(this)
            _userLocation.value = location
        }
    }

    @SuppressLint("MissingPermission")
    fun getUserLocation() {
        if (!permissionController.isGranted()) {
            permissionController.requestPermission()
            return
        }
        val providers = locationManager.getProviders(true)
        val known = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        when {
            known != null -> _userLocation.value = known
            providers.isNotEmpty() -> locationManager.requestLocationUpdates(providers.first(), 0L, 0f, listener, Looper.getMainLooper())
        }
    }

    /** Back from the app's settings, opened to grant the permission: the location is fetched when it now is. */
    fun onActivityResult(requestCode: Int) {
        if (requestCode == permissionController.requestCode && permissionController.isGranted()) getUserLocation()
    }

    /**
     * After the user answered the permission request: granted, the location is fetched; refused, the feature is said
     * to be unavailable. Tells whether it was granted.
     */
    fun onPermissionAnswered(): Boolean = permissionController.isGranted().also {
        if (it) getUserLocation() else permissionController.showUnavailableFeature()
    }
}

/*
 * Sets up Firebase Remote Config with default settings and the bundled XML defaults, then fetches
 * and activates remote values. The caller stays suspended until the fetch finishes, and the result
 * tells whether it succeeded.
 */
package com.quanelor.remotedatasource.remoteconfig

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.quanelor.datasource.remote.remoteconfig.RemoteConfigInitializerDataSource
import com.quanelor.remotedatasource.R

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RemoteConfigInitializerDataSourceImpl : RemoteConfigInitializerDataSource {
    override suspend fun initialize(): Boolean {
        return suspendCoroutine { continuation ->
            Firebase.remoteConfig.apply {
                val configSettings = remoteConfigSettings { }
                setConfigSettingsAsync(configSettings)
                setDefaultsAsync(R.xml.remote_config_defaults)
                fetchAndActivate()
                    .addOnSuccessListener {
                        continuation.resume(true)
                    }
                    .addOnFailureListener {
                        // A failure resumes with false instead of throwing, so the caller decides
                        // how to go on. Reads then return defaults or values activated earlier.
                        continuation.resume(false)
                    }
            }
        }
    }
}

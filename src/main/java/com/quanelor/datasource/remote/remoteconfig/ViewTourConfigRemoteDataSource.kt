/*
 * Gets the view tour configs by fetching and activating Firebase Remote Config, then suspending
 * the caller until that task completes.
 */
package com.quanelor.datasource.remote.remoteconfig

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.quanelor.data.ViewTourConfig
import com.quanelor.remotedatasource.remoteconfig.ViewTourConfigOnCompleteListener
import kotlin.coroutines.suspendCoroutine

class ViewTourConfigRemoteDataSource {
    /**
     * suspendCoroutine returns only once ViewTourConfigOnCompleteListener resumes the
     * continuation, and resuming it twice throws.
     */
    suspend fun getAll(): List<ViewTourConfig> = suspendCoroutine { continuation ->
        Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener(ViewTourConfigOnCompleteListener(continuation))
    }
}

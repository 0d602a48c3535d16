package com.quanelor.remotedatasource.remoteconfig

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * A feature switch of the remote config, read from the active values.
 */
open class RemoteConfigFlag(private val key: FirebaseRemoteConfigKey) {
    fun get(): Boolean = Firebase.remoteConfig.getBoolean(key.key)
}

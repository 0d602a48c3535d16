package com.quanelor.remotedatasource.remoteconfig

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.JsonParser
import com.quanelor.datasource.remote.remoteconfig.RealistUrlsRemoteConfigRemoteDataSource
import com.quanelor.remotedatasource.common.parseMapOfString

/**
 * The "urls" object of the Realist setup parameter; none when the parameter is absent or not such an object.
 */
class RealistUrlsRemoteConfigRemoteDataSourceImpl : RealistUrlsRemoteConfigRemoteDataSource {
    override suspend fun getUrlMap(): Map<String, String> = try {
        JsonParser.parseString(Firebase.remoteConfig.getString(FirebaseRemoteConfigKey.REALIST_SETUP.key))
            .asJsonObject.parseMapOfString("urls", emptyMap())
    } catch (e: RuntimeException) {
        emptyMap()
    }
}

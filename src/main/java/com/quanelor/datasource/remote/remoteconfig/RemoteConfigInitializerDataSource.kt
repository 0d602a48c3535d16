package com.quanelor.datasource.remote.remoteconfig

interface RemoteConfigInitializerDataSource {
    /**
     * Fetches and activates the remote values; false when the fetch failed and the earlier values or defaults stay.
     */
    suspend fun initialize(): Boolean
}

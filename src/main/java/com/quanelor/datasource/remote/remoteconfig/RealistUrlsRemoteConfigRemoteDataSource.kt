/*
 * Suspends to read a map of string keys to URL strings.
 */
package com.quanelor.datasource.remote.remoteconfig

interface RealistUrlsRemoteConfigRemoteDataSource {
    suspend fun getUrlMap(): Map<String, String>
}

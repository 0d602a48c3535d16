/*
 * Passes analytics user properties on to FirebaseAnalytics unchanged; a null value clears that
 * property in Firebase.
 */
package com.quanelor.remotedatasource.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.quanelor.datasource.remote.analytics.AnalyticsRemoteDataSource

class AnalyticsRemoteDataSourceImpl(
    private val firebaseAnalytics: FirebaseAnalytics,
) : AnalyticsRemoteDataSource {
    override fun setUserProperty(name: String, value: String?) = firebaseAnalytics.setUserProperty(name, value)
}

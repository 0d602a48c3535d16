/*
 * Sets a named analytics user property, whose value may be null.
 */
package com.quanelor.datasource.remote.analytics

interface AnalyticsRemoteDataSource {
    fun setUserProperty(name: String, value: String?)
}

/*
 * Stores one optional HTTPS URL that can be set, read back as nullable, or cleared.
 */
package com.quanelor.datasource.local.urls

interface OverridenUrlLocalDataSource {
    fun getHttpsUrl(): String?
    fun setHttpsUrl(url: String)
    fun clear()
}

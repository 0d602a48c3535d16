package com.quanelor.datasource.local.search.lastsearch.config

/**
 * Whether searches start again from the user's last map search type and last advanced search.
 */
interface LastSearchConfigLocalDataSource {
    fun isRememberLastMapSearchType(): Boolean
    fun setRememberLastMapSearchType(remember: Boolean)
    /** The name of the map type last shown, null before any. */
    fun getLastMapSearchType(): String?
    fun setLastMapSearchType(mapType: String)
    fun isRememberLastAdvancedSearch(): Boolean
    fun setRememberLastAdvancedSearch(remember: Boolean)
    /** The criteria of the last advanced search as JSON, null before any. */
    fun getLastAdvancedSearch(): String?
    fun setLastAdvancedSearch(criteria: String)
}

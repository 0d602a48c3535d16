/*
 * Stores whether the application runs as debugged, read back by get.
 */
package com.quanelor.datasource.local.applicationconfig

interface IsApplicationDebuggedLocalDataSource {
    fun get(): Boolean
    fun set(isDebugged: Boolean)
}

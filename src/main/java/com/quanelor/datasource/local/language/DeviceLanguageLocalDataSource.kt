/*
 * Reads the device's language as a non-null string, with no setter.
 */
package com.quanelor.datasource.local.language

interface DeviceLanguageLocalDataSource {
    fun get(): String
}

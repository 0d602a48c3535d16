/*
 * Reads the stored reference values' version string, which may be null.
 */
package com.quanelor.datasource.local.refvalues

interface GetRefValuesVersionLocalDataSource {
    fun get(): String?
}

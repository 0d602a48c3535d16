package com.quanelor.datasource.local.refvalues

interface FlagRefValuesAsDirtyLocalDataSource {
    /** Marks the stored reference values to be fetched again. */
    fun flag()
}

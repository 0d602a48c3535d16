/*
 * Resolves a color resource id to its color int through ContextCompat, which also works on API
 * levels that have no Context.getColor.
 */
package com.quanelor.localdatasource.resource

import android.content.Context
import androidx.core.content.ContextCompat
import com.quanelor.datasource.local.resource.GenericResourceFetcher

class GenericResourceFetcherImpl(
    private val context: Context
) : GenericResourceFetcher {
    override fun getColor(id: Int) = ContextCompat.getColor(context, id)
}

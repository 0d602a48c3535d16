/*
 * Gets a label by key from the local label source. It adds no fallback, default or caching of its
 * own.
 */
package com.quanelor.interactor.refvalues.applabel.impl

import com.quanelor.data.LabelKey
import com.quanelor.datasource.local.refvalues.AppLabelLocalDataSource
import com.quanelor.interactor.refvalues.applabel.GetAppLabelInteractor

class GetAppLabelInteractorImpl(
    private val appLabelLocalDataSource: AppLabelLocalDataSource,
) : GetAppLabelInteractor {
    override fun execute(key: LabelKey) = appLabelLocalDataSource.get(key)
}

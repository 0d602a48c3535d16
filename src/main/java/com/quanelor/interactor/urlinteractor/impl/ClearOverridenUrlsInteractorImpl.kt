/*
 * Removes the stored base URL override by clearing OverridenUrlLocalDataSource, the store whose
 * https URL GetBaseHostUrlInteractorImpl prefers over the application config's.
 */
package com.quanelor.interactor.urlinteractor.impl

import com.quanelor.datasource.local.urls.OverridenUrlLocalDataSource
import com.quanelor.interactor.urlinteractor.ClearOverridenUrlsInteractor

class ClearOverridenUrlsInteractorImpl(
    private val overridenUrlLocalDataSource: OverridenUrlLocalDataSource,
) : ClearOverridenUrlsInteractor {
    override fun execute() = overridenUrlLocalDataSource.clear()
}

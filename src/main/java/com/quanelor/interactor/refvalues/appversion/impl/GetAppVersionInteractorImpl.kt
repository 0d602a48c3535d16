/*
 * Returns the AppVersion held by the local version source and adds no logic of its own.
 */
package com.quanelor.interactor.refvalues.appversion.impl

import com.quanelor.datasource.local.refvalues.AppVersionLocalDataSource
import com.quanelor.interactor.refvalues.appversion.GetAppVersionInteractor

class GetAppVersionInteractorImpl(
    private val appVersionLocalDataSource: AppVersionLocalDataSource,
) : GetAppVersionInteractor {
    override fun execute() = appVersionLocalDataSource.get()
}

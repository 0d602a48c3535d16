/*
 * Reads the debugged flag straight from IsApplicationDebuggedLocalDataSource.get, which
 * SetIsApplicationDebuggedInteractorImpl writes; a true value makes
 * IsApplicationActiveInteractorImpl report inactive.
 */
package com.quanelor.interactor.applicationconfig.impl

import com.quanelor.datasource.local.applicationconfig.IsApplicationDebuggedLocalDataSource
import com.quanelor.interactor.applicationconfig.IsApplicationDebuggedInteractor

class IsApplicationDebuggedInteractorImpl(
    private val isApplicationDebuggedLocalDataSource: IsApplicationDebuggedLocalDataSource,
) : IsApplicationDebuggedInteractor {
    override fun execute() = isApplicationDebuggedLocalDataSource.get()
}

/*
 * Writes the flag through IsApplicationDebuggedLocalDataSource.set, the store
 * IsApplicationDebuggedInteractorImpl reads; setting true makes IsApplicationActiveInteractorImpl
 * report inactive, which turns off analytics, crash and performance collection.
 */
package com.quanelor.interactor.applicationconfig.impl

import com.quanelor.datasource.local.applicationconfig.IsApplicationDebuggedLocalDataSource
import com.quanelor.interactor.applicationconfig.SetIsApplicationDebuggedInteractor

class SetIsApplicationDebuggedInteractorImpl(
    private val isApplicationDebuggedLocalDataSource: IsApplicationDebuggedLocalDataSource,
) : SetIsApplicationDebuggedInteractor {
    override fun execute(isDebugged: Boolean) = isApplicationDebuggedLocalDataSource.set(isDebugged)
}

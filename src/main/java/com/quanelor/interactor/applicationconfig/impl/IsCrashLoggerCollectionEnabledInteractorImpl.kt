/*
 * Allows crash report collection by the same active check as analytics and performance, asking
 * IsApplicationActiveInteractor afresh on each call.
 */
package com.quanelor.interactor.applicationconfig.impl

import com.quanelor.interactor.applicationconfig.IsApplicationActiveInteractor
import com.quanelor.interactor.applicationconfig.IsCrashLoggerCollectionEnabledInteractor

class IsCrashLoggerCollectionEnabledInteractorImpl(
    private val isApplicationActiveInteractor: IsApplicationActiveInteractor,
) : IsCrashLoggerCollectionEnabledInteractor {
    override fun execute() = isApplicationActiveInteractor.execute()
}

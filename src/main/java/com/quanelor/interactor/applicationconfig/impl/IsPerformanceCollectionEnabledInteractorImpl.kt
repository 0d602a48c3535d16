/*
 * Delegates to IsApplicationActiveInteractor on each call, so performance collection turns on and
 * off together with analytics and crash collection.
 */
package com.quanelor.interactor.applicationconfig.impl

import com.quanelor.interactor.applicationconfig.IsApplicationActiveInteractor
import com.quanelor.interactor.applicationconfig.IsPerformanceCollectionEnabledInteractor

class IsPerformanceCollectionEnabledInteractorImpl(
    private val isApplicationActiveInteractor: IsApplicationActiveInteractor,
) : IsPerformanceCollectionEnabledInteractor {
    override fun execute() = isApplicationActiveInteractor.execute()
}

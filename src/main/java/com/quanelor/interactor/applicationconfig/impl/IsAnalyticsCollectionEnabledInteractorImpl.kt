/*
 * Delegates to IsApplicationActiveInteractor on each call, so analytics collection follows the
 * same rule as crash and performance collection.
 */
package com.quanelor.interactor.applicationconfig.impl

import com.quanelor.interactor.applicationconfig.IsApplicationActiveInteractor
import com.quanelor.interactor.applicationconfig.IsAnalyticsCollectionEnabledInteractor

class IsAnalyticsCollectionEnabledInteractorImpl(
    private val isApplicationActiveInteractor: IsApplicationActiveInteractor,
) : IsAnalyticsCollectionEnabledInteractor {
    override fun execute() = isApplicationActiveInteractor.execute()
}

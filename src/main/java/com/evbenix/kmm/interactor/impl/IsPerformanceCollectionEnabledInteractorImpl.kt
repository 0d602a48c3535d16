/*
 * Decides whether performance collection may run. It requires consent to the store-access and
 * measure-content-performance purposes and to the Google vendor, plus an active application.
 */
package com.evbenix.kmm.interactor.impl

import com.evbenix.kmm.data.DidomiPurpose.MEASURE_CONTENT_PERFORMANCE
import com.evbenix.kmm.data.DidomiPurpose.STORE_ACCESS_INFORMATION
import com.evbenix.kmm.data.DidomiVendor.GOOGLE
import com.evbenix.kmm.datasource.local.DidomiLocalDataSource
import com.quanelor.interactor.applicationconfig.IsApplicationActiveInteractor
import com.quanelor.interactor.applicationconfig.IsPerformanceCollectionEnabledInteractor

class IsPerformanceCollectionEnabledInteractorImpl(
    private val didomiLocalDataSource: DidomiLocalDataSource,
    private val isApplicationActiveInteractor: IsApplicationActiveInteractor,
) : IsPerformanceCollectionEnabledInteractor {

    /**
     * Consent is checked first, and the application-active interactor runs only when all three
     * consents hold.
     */
    override fun execute() = isDidomiCollectionEnabled() && isApplicationActiveInteractor.execute()

    /**
     * This uses MEASURE_CONTENT_PERFORMANCE where the analytics and crash checks use
     * DEVELOP_IMPROVE_PRODUCT, so the develop-and-improve consent does not affect this result.
     */
    private fun isDidomiCollectionEnabled() =
        didomiLocalDataSource.isPurposeEnabled(STORE_ACCESS_INFORMATION) &&
                didomiLocalDataSource.isPurposeEnabled(MEASURE_CONTENT_PERFORMANCE) &&
                didomiLocalDataSource.isVendorEnabled(GOOGLE)
}

/*
 * Decides whether analytics collection may run. The user must have consented to the store-access
 * and develop-and-improve purposes and to the Google vendor, and the application must also be
 * active.
 */
package com.evbenix.kmm.interactor.impl

import com.evbenix.kmm.data.DidomiPurpose.DEVELOP_IMPROVE_PRODUCT
import com.evbenix.kmm.data.DidomiPurpose.STORE_ACCESS_INFORMATION
import com.evbenix.kmm.data.DidomiVendor.GOOGLE
import com.evbenix.kmm.datasource.local.DidomiLocalDataSource
import com.quanelor.interactor.applicationconfig.IsAnalyticsCollectionEnabledInteractor
import com.quanelor.interactor.applicationconfig.IsApplicationActiveInteractor

class IsAnalyticsCollectionEnabledInteractorImpl(
    private val didomiLocalDataSource: DidomiLocalDataSource,
    private val isApplicationActiveInteractor: IsApplicationActiveInteractor,
) : IsAnalyticsCollectionEnabledInteractor {

    /**
     * && short-circuits, so the application-active interactor is only called once all three
     * consents are granted.
     */
    override fun execute() = isDidomiCollectionEnabled() && isApplicationActiveInteractor.execute()

    /**
     * The checks run in the order written, and the first false stops the chain.
     */
    private fun isDidomiCollectionEnabled() =
        didomiLocalDataSource.isPurposeEnabled(STORE_ACCESS_INFORMATION) &&
                didomiLocalDataSource.isPurposeEnabled(DEVELOP_IMPROVE_PRODUCT) &&
                didomiLocalDataSource.isVendorEnabled(GOOGLE)
}

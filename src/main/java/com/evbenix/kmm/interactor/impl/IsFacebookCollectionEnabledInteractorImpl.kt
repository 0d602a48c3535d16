/*
 * Decides whether Facebook collection may run. It requires consent to the store-access and
 * develop-and-improve purposes and an active application. Unlike the other interactors, it checks
 * no vendor consent.
 */
package com.evbenix.kmm.interactor.impl

import com.evbenix.kmm.data.DidomiPurpose.DEVELOP_IMPROVE_PRODUCT
import com.evbenix.kmm.data.DidomiPurpose.STORE_ACCESS_INFORMATION
import com.evbenix.kmm.datasource.local.DidomiLocalDataSource
import com.evbenix.kmm.interactor.IsFacebookCollectionEnabledInteractor
import com.quanelor.interactor.applicationconfig.IsApplicationActiveInteractor

class IsFacebookCollectionEnabledInteractorImpl(
    private val didomiLocalDataSource: DidomiLocalDataSource,
    private val isApplicationActiveInteractor: IsApplicationActiveInteractor,
) : IsFacebookCollectionEnabledInteractor {

    /**
     * If either purpose is denied, execute returns false without calling the application-active
     * interactor.
     */
    override fun execute() = isDidomiCollectionEnabled() && isApplicationActiveInteractor.execute()

    /**
     * No vendor's consent state can change this result; only the two purposes matter.
     */
    private fun isDidomiCollectionEnabled() =
        didomiLocalDataSource.isPurposeEnabled(STORE_ACCESS_INFORMATION) &&
                didomiLocalDataSource.isPurposeEnabled(DEVELOP_IMPROVE_PRODUCT)
}

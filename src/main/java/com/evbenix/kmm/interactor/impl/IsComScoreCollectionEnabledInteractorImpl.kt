/*
 * Decides whether ComScore collection may run. It needs the store-access and develop-and-improve
 * purpose consents, ComScore vendor consent, and an active application.
 */
package com.evbenix.kmm.interactor.impl

import com.evbenix.kmm.data.DidomiPurpose.DEVELOP_IMPROVE_PRODUCT
import com.evbenix.kmm.data.DidomiPurpose.STORE_ACCESS_INFORMATION
import com.evbenix.kmm.data.DidomiVendor.COMSCORE
import com.evbenix.kmm.datasource.local.DidomiLocalDataSource
import com.evbenix.kmm.interactor.IsComScoreCollectionEnabledInteractor
import com.quanelor.interactor.applicationconfig.IsApplicationActiveInteractor

class IsComScoreCollectionEnabledInteractorImpl(
    private val didomiLocalDataSource: DidomiLocalDataSource,
    private val isApplicationActiveInteractor: IsApplicationActiveInteractor,
) : IsComScoreCollectionEnabledInteractor {

    /**
     * For example, if both purposes are enabled but ComScore is not, the result is false and app
     * activity is never queried.
     */
    override fun execute() = isDidomiCollectionEnabled() && isApplicationActiveInteractor.execute()

    /**
     * The only difference from the analytics check is the vendor: COMSCORE instead of GOOGLE.
     */
    private fun isDidomiCollectionEnabled() =
        didomiLocalDataSource.isPurposeEnabled(STORE_ACCESS_INFORMATION) &&
                didomiLocalDataSource.isPurposeEnabled(DEVELOP_IMPROVE_PRODUCT) &&
                didomiLocalDataSource.isVendorEnabled(COMSCORE)
}

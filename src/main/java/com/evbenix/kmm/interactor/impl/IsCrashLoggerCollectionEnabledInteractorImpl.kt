/*
 * Decides whether crash logging may run. It requires the same consents as analytics (store-access
 * and develop-and-improve purposes plus the Google vendor), then checks that the application is
 * active.
 */
package com.evbenix.kmm.interactor.impl

import com.evbenix.kmm.data.DidomiPurpose.DEVELOP_IMPROVE_PRODUCT
import com.evbenix.kmm.data.DidomiPurpose.STORE_ACCESS_INFORMATION
import com.evbenix.kmm.data.DidomiVendor.GOOGLE
import com.evbenix.kmm.datasource.local.DidomiLocalDataSource
import com.quanelor.interactor.applicationconfig.IsApplicationActiveInteractor
import com.quanelor.interactor.applicationconfig.IsCrashLoggerCollectionEnabledInteractor

class IsCrashLoggerCollectionEnabledInteractorImpl(
    private val didomiLocalDataSource: DidomiLocalDataSource,
    private val isApplicationActiveInteractor: IsApplicationActiveInteractor,
) : IsCrashLoggerCollectionEnabledInteractor {

    /**
     * App activity is evaluated last and only when consent passes, because && stops at the first
     * false.
     */
    override fun execute() = isDidomiCollectionEnabled() && isApplicationActiveInteractor.execute()

    /**
     * Any one missing consent makes this false; for example, a denied Google vendor disables crash
     * logging even if both purposes are enabled.
     */
    private fun isDidomiCollectionEnabled() =
        didomiLocalDataSource.isPurposeEnabled(STORE_ACCESS_INFORMATION) &&
                didomiLocalDataSource.isPurposeEnabled(DEVELOP_IMPROVE_PRODUCT) &&
                didomiLocalDataSource.isVendorEnabled(GOOGLE)
}

/*
 * Stores the host type locally and mirrors it as an analytics user property.
 */
package com.quanelor.interactor.hosttype.impl

import com.quanelor.data.HostType
import com.quanelor.datasource.local.hosttype.HostTypeLocalDataSource
import com.quanelor.datasource.remote.analytics.AnalyticsRemoteDataSource
import com.quanelor.interactor.hosttype.SetCurrentHostTypeInteractor

class SetCurrentHostTypeInteractorImpl(
    private val hostTypeLocalDataSource: HostTypeLocalDataSource,
    private val analyticsRemoteDataSource: AnalyticsRemoteDataSource,
) : SetCurrentHostTypeInteractor {

    companion object {
        private const val HOST_TYPE_PROPERTY = "host_type"
    }

    override fun execute(hostType: HostType) {
        // Stored first, so the local value is already set even if the analytics call below throws.
        hostTypeLocalDataSource.set(hostType)
        // The enum name is lowercased, so HostType.PROD is sent as prod under host_type.
        analyticsRemoteDataSource.setUserProperty(HOST_TYPE_PROPERTY, hostType.name.lowercase())
    }
}

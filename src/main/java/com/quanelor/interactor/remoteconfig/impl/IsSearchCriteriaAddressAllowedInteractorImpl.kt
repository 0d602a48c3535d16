/*
 * Passes the search criteria address flag from its remote config source through unchanged. No
 * other flag or local setting is combined with it.
 */
package com.quanelor.interactor.remoteconfig.impl

import com.quanelor.datasource.remote.remoteconfig.GetIsSearchCriteriaAddressAllowedRemoteDataSource
import com.quanelor.interactor.remoteconfig.IsSearchCriteriaAddressAllowedInteractor

class IsSearchCriteriaAddressAllowedInteractorImpl(
    private val getIsSearchCriteriaAddressAllowedRemoteDataSource: GetIsSearchCriteriaAddressAllowedRemoteDataSource,
) : IsSearchCriteriaAddressAllowedInteractor {
    override fun execute() = getIsSearchCriteriaAddressAllowedRemoteDataSource.get()
}

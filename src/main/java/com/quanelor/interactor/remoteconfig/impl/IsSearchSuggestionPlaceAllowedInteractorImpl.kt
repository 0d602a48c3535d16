/*
 * Passes the place suggestion flag through unchanged. Unlike the emplacement check, which needs
 * this flag too, it depends on no other flag.
 */
package com.quanelor.interactor.remoteconfig.impl

import com.quanelor.datasource.remote.remoteconfig.GetIsSearchSuggestionPlaceAllowedRemoteDataSource
import com.quanelor.interactor.remoteconfig.IsSearchSuggestionPlaceAllowedInteractor

class IsSearchSuggestionPlaceAllowedInteractorImpl(
    private val getIsSearchSuggestionPlaceAllowedRemoteDataSource: GetIsSearchSuggestionPlaceAllowedRemoteDataSource,
) : IsSearchSuggestionPlaceAllowedInteractor {
    override fun execute() = getIsSearchSuggestionPlaceAllowedRemoteDataSource.get()
}

/*
 * Reads two remote config flags and returns true only when both the emplacement suggestion flag
 * and the place suggestion flag are true.
 */
package com.quanelor.interactor.remoteconfig.impl

import com.quanelor.datasource.remote.remoteconfig.GetIsSearchSuggestionEmplacementAllowedRemoteDataSource
import com.quanelor.datasource.remote.remoteconfig.GetIsSearchSuggestionPlaceAllowedRemoteDataSource
import com.quanelor.interactor.remoteconfig.IsSearchSuggestionEmplacementAllowedInteractor

/**
 * Emplacement suggestions include places, so they are offered only while place suggestions are too.
 */
class IsSearchSuggestionEmplacementAllowedInteractorImpl(
    private val getIsSearchSuggestionEmplacementAllowedRemoteDataSource: GetIsSearchSuggestionEmplacementAllowedRemoteDataSource,
    private val getIsSearchSuggestionPlaceAllowedRemoteDataSource: GetIsSearchSuggestionPlaceAllowedRemoteDataSource,
) : IsSearchSuggestionEmplacementAllowedInteractor {
    /**
     * With &&, the place source is read only when the emplacement flag is true. For example,
     * emplacement true and place false give false, and emplacement false gives false without
     * reading place.
     */
    override fun execute() =
        getIsSearchSuggestionEmplacementAllowedRemoteDataSource.get() && getIsSearchSuggestionPlaceAllowedRemoteDataSource.get()
}

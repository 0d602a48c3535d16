/*
 * Tells whether the living-area search criterion should be hidden by reading a Boolean flag from
 * Firebase Remote Config.
 */
package com.quanelor.remotedatasource.remoteconfig

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.quanelor.datasource.remote.search.criteriavisibilities.IsLivingAreaSearchCriteriaInvisibleRemoteDataSource

/**
 * See [IsLivingAreaSearchCriteriaInvisibleRemoteDataSource] for details
 */
class IsLivingAreaSearchCriteriaInvisibleRemoteDataSourceImpl : IsLivingAreaSearchCriteriaInvisibleRemoteDataSource {

    override fun get(): Boolean {
        // The fetch is not awaited and does not activate anything, so the flag below comes from
        // the config already active.
        Firebase.remoteConfig.fetch()

        return Firebase
                .remoteConfig
                .getBoolean(FirebaseRemoteConfigKey.HIDE_LIVING_AREA_SEARCH_CRITERIA.key)
    }
}

/*
 * Builds the analytics remote data source for Koin by wrapping a FirebaseAnalytics instance
 * resolved from the scope.
 */
package com.alsavia.di

import com.quanelor.datasource.remote.analytics.AnalyticsRemoteDataSource
import com.quanelor.remotedatasource.analytics.AnalyticsRemoteDataSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AnalyticsRemoteDataSourceFactory :
    Function2<Scope, DefinitionParameters, AnalyticsRemoteDataSource> {

    /**
     * scope.get() infers the FirebaseAnalytics type from the constructor argument, so Koin throws
     * at resolution time if no definition for it is loaded.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): AnalyticsRemoteDataSource =
        AnalyticsRemoteDataSourceImpl(
            firebaseAnalytics = scope.get(),
        )
}

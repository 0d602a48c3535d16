/*
 * Creates the app stats event logger dispatcher for Koin and hands it the interactor that decides
 * whether analytics collection is enabled.
 */
package com.alsavia.di

import com.quanelor.interactor.tracker.AppStatsEventLoggerDispatcher
import com.quanelor.interactor.tracker.AppStatsEventLoggerDispatcherImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppStatsEventLoggerDispatcherFactory :
    Function2<Scope, DefinitionParameters, AppStatsEventLoggerDispatcher> {

    /**
     * The interactor is resolved from the same scope, so requesting this dispatcher also pulls in
     * that interactor's own dependencies.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): AppStatsEventLoggerDispatcher =
        AppStatsEventLoggerDispatcherImpl(
            isAnalyticsCollectionEnabledInteractor = scope.get(),
        )
}

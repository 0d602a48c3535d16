/*
 * Supplies FirebaseAnalytics to Koin by passing an object resolved from the scope to
 * FirebaseAnalytics.getInstance.
 */
package com.alsavia.di

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FirebaseAnalyticsFactory :
    Function2<Scope, DefinitionParameters, FirebaseAnalytics> {

    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): FirebaseAnalytics {
        // The requested type is inferred from the parameter that getInstance expects.
        return FirebaseAnalytics.getInstance(scope.get())
    }
}

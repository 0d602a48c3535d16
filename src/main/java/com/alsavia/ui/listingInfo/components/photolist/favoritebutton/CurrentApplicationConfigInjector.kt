/*
 * Acts as the initializer of a lazy delegate: each invoke looks up the interactor through the Koin
 * instance reachable from the given component, passing the optional qualifier and parameters
 * through unchanged.
 */
package com.alsavia.ui.listingInfo.components.photolist.favoritebutton

import android.content.ComponentCallbacks
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

// Resolves GetCurrentApplicationConfigInteractor from the root Koin scope
class CurrentApplicationConfigInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?) :
    Function0<GetCurrentApplicationConfigInteractor> {
    /**
     * Null qualifier and parameters select the plain, unqualified definition.
     */
    override fun invoke(): GetCurrentApplicationConfigInteractor {
        return callbacks.getKoin().scopeRegistry.rootScope.get(GetCurrentApplicationConfigInteractor::class, qualifier, parameters)
    }
}

/*
 * Builds the prospect login authorize view model, resolving its two interactors from the Koin root
 * scope each time create runs.
 */
package com.alsavia.ui.login

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanelor.interactor.oauth.AuthorizeInteractor
import com.quanelor.interactor.oauth.ClearCurrentAuthorizationInfoInteractor
import org.koin.android.ext.android.getKoin

class ProspectLoginAuthorizeViewModelFactory(private val activity: Activity)
    :ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The activity only supplies the Koin instance; neither lookup uses a scope tied to the
        // activity.
        val authorizeInteractor = activity.getKoin().scopeRegistry.rootScope.get<AuthorizeInteractor>(AuthorizeInteractor::class)
        val clearCurrentAuthorizationInfoInteractor =
                activity.getKoin().scopeRegistry.rootScope.get<ClearCurrentAuthorizationInfoInteractor>(ClearCurrentAuthorizationInfoInteractor::class)

        // modelClass is ignored: this view model is returned whatever class was asked for, through
        // an unchecked cast.
        return ProspectLoginAuthorizeViewModel(
                authorizeInteractor,
                clearCurrentAuthorizationInfoInteractor) as T
    }
}

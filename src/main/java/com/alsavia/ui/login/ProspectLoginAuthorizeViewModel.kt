/*
 * Exchanges a board's authorization code for a sign-in through AuthorizeInteractor, posting
 * success on authorized and the failure on exception.
 */
package com.alsavia.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanelor.data.Response
import com.quanelor.interactor.oauth.AuthorizeInteractor
import com.quanelor.interactor.oauth.ClearCurrentAuthorizationInfoInteractor
import kotlinx.coroutines.launch

/**
 * Signs the user in with the code the board gave: the former authorization goes first.
 */
class ProspectLoginAuthorizeViewModel(
    private val authorizeInteractor: AuthorizeInteractor,
    private val clearCurrentAuthorizationInfoInteractor: ClearCurrentAuthorizationInfoInteractor,
) : ViewModel() {

    private val _authorized = MutableLiveData<Boolean>()
    /**
     * Only ever posted as true; observers treat any emission as signed in.
     */
    val authorized: LiveData<Boolean> = _authorized

    private val _exception = MutableLiveData<Throwable?>()
    val exception: LiveData<Throwable?> = _exception

    fun authorize(authorizationCode: String) {
        // Runs before the request and outside the coroutine, so a failed attempt still leaves no
        // stored authorization.
        clearCurrentAuthorizationInfoInteractor.execute()
        viewModelScope.launch {
            when (val response = authorizeInteractor.execute(authorizationCode)) {
                is Response.Success -> _authorized.value = true
                is Response.Failure -> _exception.value = response.throwable
            }
        }
    }
}

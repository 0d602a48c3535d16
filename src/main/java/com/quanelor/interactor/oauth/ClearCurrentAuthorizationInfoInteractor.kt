/*
 * Declares a no-argument action; its implementation clears the local authorization store.
 */
package com.quanelor.interactor.oauth

interface ClearCurrentAuthorizationInfoInteractor {
    fun execute()
}

/*
 * Declares a read of the current authorization, which may be null.
 */
package com.quanelor.interactor.oauth

import com.quanelor.data.AuthorizationInfo

interface GetCurrentAuthorizationInfoInteractor {
    fun execute(): AuthorizationInfo?
}

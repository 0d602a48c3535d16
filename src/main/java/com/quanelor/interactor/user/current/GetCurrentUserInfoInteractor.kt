package com.quanelor.interactor.user.current

import com.quanelor.data.UserInfo

/**
 * Contract returning the stored user info, or null when none is held.
 */
interface GetCurrentUserInfoInteractor {
    fun execute(): UserInfo?
}

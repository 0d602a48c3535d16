package com.quanelor.interactor.user.current

import com.quanelor.data.UserInfo

/**
 * Contract storing the given user info and reporting its board id.
 */
interface SetCurrentUserInfoInteractor {
    fun execute(userInfo: UserInfo)
}

/*
 * Local store for the current user's info: read as nullable, updated or cleared.
 */
package com.quanelor.datasource.local.user.userinfo

import com.quanelor.data.UserInfo

interface CurrentUserInfoLocalDataSource {
    fun get(): UserInfo?
    fun update(userInfo: UserInfo)
    fun clear()
}

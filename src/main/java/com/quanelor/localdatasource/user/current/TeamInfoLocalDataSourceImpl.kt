package com.quanelor.localdatasource.user.current

import com.quanelor.datasource.local.user.userinfo.CurrentUserInfoLocalDataSource
import com.quanelor.datasource.local.user.userinfo.TeamInfoLocalDataSource

/**
 * The team comes with the user info, so it is kept, and cleaned, with it.
 */
class TeamInfoLocalDataSourceImpl(
    private val currentUserInfoLocalDataSource: CurrentUserInfoLocalDataSource
) : TeamInfoLocalDataSource {
    override fun get() = currentUserInfoLocalDataSource.get()?.teamInfo
}

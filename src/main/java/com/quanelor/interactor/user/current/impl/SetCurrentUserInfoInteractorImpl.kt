/*
 * Stores the signed-in user's info locally, then tags analytics and crash logs with its board id
 * under one shared key.
 */
package com.quanelor.interactor.user.current.impl

import com.quanelor.data.UserInfo
import com.quanelor.datasource.local.user.userinfo.CurrentUserInfoLocalDataSource
import com.quanelor.datasource.remote.analytics.AnalyticsRemoteDataSource
import com.quanelor.datasource.remote.crashlogger.CrashLoggerRemoteDataSource
import com.quanelor.interactor.user.current.SetCurrentUserInfoInteractor

class SetCurrentUserInfoInteractorImpl(
    private val currentUserInfoLocalDataSource: CurrentUserInfoLocalDataSource,
    private val analyticsRemoteDataSource: AnalyticsRemoteDataSource,
    private val crashLoggerRemoteDataSource: CrashLoggerRemoteDataSource,
) : SetCurrentUserInfoInteractor {

    companion object {
        /**
         * Public so that CleanCurrentUserInfoInteractorImpl resets the same analytics property.
         */
        const val BOARD_ID_KEY = "board_id"
    }

    override fun execute(userInfo: UserInfo) {
        currentUserInfoLocalDataSource.update(userInfo)
        analyticsRemoteDataSource.setUserProperty(BOARD_ID_KEY, userInfo.boardId)
        // A null board id reaches the crash logger as an empty string, while analytics receives
        // the null itself.
        crashLoggerRemoteDataSource.setCustomKey(BOARD_ID_KEY, userInfo.boardId.orEmpty())
    }
}

package com.quanelor.remotedatasource.getrequests.wrapper

import com.quanelor.data.AuthorizationInfo
import com.quanelor.data.UserInfo
import com.quanelor.data.board.Board

/**
 * What the back-end requests need from the rest of the application: who calls, from which device, for which user.
 */
interface GetRequestDependencyWrapper {
    fun isFree(): Boolean
    fun isTablet(): Boolean
    fun getSelectedBoard(): Board?
    fun getCurrentUserInfo(): UserInfo?
    fun getCurrentAuthorizationInfo(): AuthorizationInfo?
    fun getAppId(): String
    fun getAppVersion(withBuildNumber: Boolean): String
    fun getServiceProtocol(): String
    fun getDeviceIdentifier(): String
    fun getDeviceOSVersion(): String
    fun getDeviceHardware(): String
    fun getTokenKey(): String?
    fun getBaseUrl(): String
    fun showErrorDialog(status: Int, errorMessage: String?, message: String?)
    fun showErrorDialog(message: String?)
}

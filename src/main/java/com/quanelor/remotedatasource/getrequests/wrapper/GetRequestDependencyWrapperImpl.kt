/*
 * Supplies GetRequest's dependencies from Android resources, the device helper and interactors,
 * reading each value afresh on every call. It shows back-end errors as a dialog over whatever
 * activity is current.
 */
package com.quanelor.remotedatasource.getrequests.wrapper

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alsavia.BaseDefaultApp
import com.alsavia.R
import com.alsavia.data.Device
import com.alsavia.ui.common.extensionfunctions.getAppVersion
import com.alsavia.ui.utils.UIUtil
import com.quanelor.data.AuthorizationInfo
import com.quanelor.data.UserInfo
import com.quanelor.data.board.Board
import com.quanelor.interactor.applicationconfig.IsApplicationFreeInteractor
import com.quanelor.interactor.board.GetCurrentBoardInteractor
import com.quanelor.interactor.oauth.GetCurrentAuthorizationInfoInteractor
import com.quanelor.interactor.urlinteractor.GetBaseHostUrlInteractor
import com.quanelor.interactor.user.current.GetCurrentUserInfoInteractor

class GetRequestDependencyWrapperImpl(
    private val context: Context,
    private val isApplicationFreeInteractor: IsApplicationFreeInteractor,
    private val getCurrentBoardInteractor: GetCurrentBoardInteractor,
    private val getCurrentUserInfoInteractor: GetCurrentUserInfoInteractor,
    private val getCurrentAuthorizationInfoInteractor: GetCurrentAuthorizationInfoInteractor,
    private val getBaseHostUrlInteractor: GetBaseHostUrlInteractor,
) : GetRequestDependencyWrapper {

    override fun isFree() = isApplicationFreeInteractor.execute()

    override fun isTablet() = UIUtil.isTablet(context.resources)

    override fun getSelectedBoard(): Board? = getCurrentBoardInteractor.execute()

    override fun getCurrentUserInfo(): UserInfo? = getCurrentUserInfoInteractor.execute()

    override fun getCurrentAuthorizationInfo(): AuthorizationInfo? = getCurrentAuthorizationInfoInteractor.execute()

    override fun getAppId(): String = context.getString(R.string.service_app_id)

    override fun getAppVersion(withBuildNumber: Boolean) = context.getAppVersion(withBuildNumber)

    override fun getServiceProtocol(): String = context.getString(R.string.service_protocol)

    override fun getDeviceIdentifier() = Device.deviceIdentifier

    override fun getDeviceOSVersion() = Device.getDeviceOSVersion()

    override fun getDeviceHardware() = Device.getDeviceHardware()

    /**
     * A blank token key in the resources counts as none, so callers get null instead of blank
     * text.
     */
    override fun getTokenKey(): String? = context.getString(R.string.service_token_key).ifBlank { null }

    /**
     * All trailing slashes are dropped, e.g. a host ending in "/api//" gives "/api", so a path can
     * be appended after a single slash.
     */
    override fun getBaseUrl() = getBaseHostUrlInteractor.execute().trimEnd('/')

    /**
     * The detailed message is shown unless it is null or blank, in which case the error name is
     * shown. For example, a blank message with TimeoutError shows TimeoutError.
     */
    override fun showErrorDialog(status: Int, errorMessage: String?, message: String?) =
        showErrorDialog(message?.takeIf { it.isNotBlank() } ?: errorMessage)

    override fun showErrorDialog(message: String?) {
        // The dialog is posted to the main looper because it may be called from network threads,
        // and dialogs can only be shown on the UI thread.
        Handler(Looper.getMainLooper()).post {
            // Nothing is shown when the current context is not an activity or the activity is
            // finishing, since a dialog needs a live activity window.
            val activity = BaseDefaultApp.getCurrentContext() as? Activity ?: return@post
            if (activity.isFinishing) return@post
            // A null message gives an empty dialog whose single OK button only dismisses it.
            AlertDialog.Builder(activity)
                .setMessage(message.orEmpty())
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}

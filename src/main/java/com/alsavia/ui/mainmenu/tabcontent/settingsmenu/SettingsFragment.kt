/*
 * Builds the settings list at runtime. On every resume the row container is cleared and one row is
 * appended for each option the current config, permissions and host type allow. Rows open other
 * screens through the fragment's NavController. The comparables row first fetches its config over
 * the network and navigates only when the response arrives. The request in flight is kept in a
 * field so it can be cancelled before a new one starts and when the fragment pauses.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.navigation.fragment.findNavController
import com.quanelor.data.HostType
import com.quanelor.data.LabelKey
import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.hosttype.GetCurrentHostTypeInteractor
import com.quanelor.interactor.language.GetApplicationLanguagesInteractor
import com.quanelor.interactor.language.GetCurrentLanguageInteractor
import com.quanelor.interactor.user.featurepermission.IsUserFeatureAllowedInteractor
import com.quanelor.remotedatasource.getrequests.GetRequest
import com.quanelor.remotedatasource.getrequests.NetworkRequestHelper
import com.alsavia.R
import com.alsavia.data.ComparableConfig
import com.alsavia.data.Device
import com.alsavia.databinding.SettingsFragBinding
import com.alsavia.firebase.analytics.ScreenNameUtil
import com.alsavia.network.GetComparablesConfig
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.common.animation.buildNavOption
import com.alsavia.ui.mainmenu.tabcontent.moremenu.BaseMoreAndSettingsFragment
import com.alsavia.ui.utils.UIUtil
import com.alsavia.ui.utils.dialog.ErrorDialogs
import org.koin.android.ext.android.inject

class SettingsFragment : BaseMoreAndSettingsFragment() {

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    private lateinit var binding: SettingsFragBinding

    private val isUserFeatureAllowedInteractor: IsUserFeatureAllowedInteractor by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, saved: Bundle?): View {
        binding = SettingsFragBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefreshLayout.isEnabled = false
        binding.appVersionTextView.text = getAppVersionLabel()
        binding.userDeviceIdTextView.text = getString(R.string.common_device_id) + ": " + Device.deviceIdentifier
    }

    override fun onResume() {
        super.onResume()

        initActionBarTitle()
        // Rebuilding on resume rather than once at view creation keeps row values current after
        // returning from a sub-screen, for example the language label after changing it.
        initItems()
    }

    private fun initActionBarTitle() {
        val activity = UIUtil.getBaseAppCompatActivity(activity)

        UIUtil.setActionBarTitle(
            this.activity, activity.getString(R.string.settings_title)
        )

        activity.setCurrentScreenName(ScreenNameUtil.TrackedScreen.SETTINGS.screenName)
    }

    override fun onPause() {
        super.onPause()

        // Cancels any pending comparables request so its response cannot navigate after the screen
        // has been left.
        cancelGetRequest(getComparableConfig)
    }

    // region Items
    private fun initItems() {
        // Without this clear, every resume would append a second copy of each row.
        binding.settingItemsLayout.removeAllViews()

        setupLanguageOption()
        setupPushNotificationOption()
        setupComparableOption()
        setupGeneralConfigOption()
        setupBackToProd()
    }

    private fun addItemView(title: String, value: String, @DrawableRes icon: Int, listener: OnClickListener) {
        // The boolean is false only for the first row added and true for every later one.
        addItemView(binding.settingItemsLayout, title, value, icon, binding.settingItemsLayout.childCount != 0, listener)
    }

    private fun addItemView(title: String, @DrawableRes icon: Int, listener: OnClickListener) {
        // Rows built through this overload show an empty value.
        addItemView(title, "", icon, listener)
    }

    // region Languages
    private fun setupLanguageOption() {
        val getApplicationLanguagesInteractor: GetApplicationLanguagesInteractor by inject()
        // Shown only when more than one language exists; with a single language there is nothing
        // to switch to, so no row is added.
        if (getApplicationLanguagesInteractor.execute().size > 1) {
            val label = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_LANGUAGE, R.string.settings_item_language)
            val getCurrentLanguageInteractor: GetCurrentLanguageInteractor by inject()

            addItemView(label, getCurrentLanguageInteractor.execute().label, R.drawable.ic_language) {
                openLanguageDialog()
            }
        }
    }
    // endregion

    // region Push Config
    private fun setupPushNotificationOption() {
        val appConfig: GetCurrentApplicationConfigInteractor by inject()
        // Not free needs the push permission; free needs complete public login info. A free config
        // without that info gets no row, whatever the permission says.
        if ((!appConfig.execute().isFree && isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.IS_PUSH_NOTIFICATION_AVAILABLE)) ||
            (appConfig.execute().isFree && SettingsHelper.hasCompletePublicLoginInfos())
        ) {
            val label = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_PUSH_CONFIGURATION, R.string.settings_item_push_config)

            addItemView(label, R.drawable.ic_notification) {
                findNavController().navigate(
                    SettingsFragmentDirections.actionSettingsFragmentToPushConfigFragment(),
                    buildNavOption()
                )
            }
        }
    }
    // endregion

    // region Comparables
    private var getComparableConfig: GetComparablesConfig? = null

    private fun setupComparableOption() {
        if (isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.COMPARABLES)) {
            val label = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_COMPARABLES, R.string.settings_item_comparables)

            addItemView(label, R.drawable.ic_comparables) {
                openComparablesSettings()
            }
        }
    }

    private fun openComparablesSettings() {
        // Cancelling first means repeated taps leave at most one request live.
        cancelGetRequest(getComparableConfig)
        getComparableConfig = GetComparablesConfig(object : GetComparablesConfig.Response {
            override fun onResponseWithError(request: GetRequest, code: Int, title: String, message: String): Boolean {
                // Errors from cancelled requests are not shown; true is returned either way.
                if (!request.isCanceled) {
                    ErrorDialogs.showErrorDialog(code, title, message)
                }

                return true
            }

            // The fetched config becomes the navigation argument; the result count is not used.
            override fun onResponse(request: GetRequest, comparableConfig: ComparableConfig, resultsNumber: Int) {
                findNavController().navigate(
                    SettingsFragmentDirections.actionSettingsFragmentToComparablesFragment(comparableConfig),
                    buildNavOption()
                )
            }
        })
        NetworkRequestHelper.getInstance().addToRequestQueue(getComparableConfig)
    }
    // endregion

    // region Settings
    private fun setupGeneralConfigOption() {
        // Added for every user with no permission check, and its label comes from a local string
        // rather than a label lookup.
        val label = getString(R.string.settings_item_general_config)

        addItemView(label, R.drawable.ic_settings) {
            findNavController().navigate(
                SettingsFragmentDirections.actionSettingsFragmentToPreferencesFragment(),
                buildNavOption()
            )
        }
    }
    // endregion
    // region Prod
    private fun setupBackToProd() {
        val getCurrentHostTypeInteractor: GetCurrentHostTypeInteractor by inject()
        // Appears only when the current host type is anything other than PROD.
        if (getCurrentHostTypeInteractor.execute() != HostType.PROD) {
            val label = UIUtil.getLabelOrLocalString(
                resources, LabelKey.BUTTON_BACK_TO_PROD, R.string.settings_item_switch_to_prod
            )

            addItemView(label, R.drawable.ic_logout) {
                showBackToProdConfirmationDialog()
            }
        }
    }
    // endregion

}

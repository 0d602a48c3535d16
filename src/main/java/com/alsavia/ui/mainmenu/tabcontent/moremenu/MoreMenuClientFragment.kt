/*
 * Builds and runs a client "more" menu screen with two stacked lists of tappable entries. The top
 * list is built once when the view is created. The bottom list is built only after the view-tour
 * configs arrive, and is rebuilt whenever the SSO login state or the lead or profile screens
 * report a change. Each setup method reads the current configuration or settings and decides for
 * itself whether to add its entry, so a rebuild reflects any state that changed in between.
 * Tapping an entry either navigates within the nav graph, launches another activity, opens a
 * dialog, or starts a server call that can end by clearing local data and restarting the app.
 */
package com.alsavia.ui.mainmenu.tabcontent.moremenu

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.navigation.fragment.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quanelor.data.HostType
import com.quanelor.data.LabelKey
import com.quanelor.data.ViewTourConfig
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.board.ClearCurrentBoardInteractor
import com.quanelor.interactor.board.GetCurrentBoardInteractor
import com.quanelor.interactor.branding.current.ClearCurrentBrandingConfigInteractor
import com.quanelor.interactor.helpcenter.GetHelpCenterInteractor
import com.quanelor.interactor.hosttype.GetCurrentHostTypeInteractor
import com.quanelor.interactor.language.GetApplicationLanguagesInteractor
import com.quanelor.interactor.language.GetCurrentLanguageInteractor
import com.quanelor.interactor.policy.GetPrivacyPolicyInteractor
import com.quanelor.interactor.sociallogin.GetSocialLoginInfoInteractor
import com.quanelor.interactor.sociallogin.IsSocialLoginAvailableInteractor
import com.quanelor.interactor.user.current.CleanCurrentUserInfoInteractor
import com.quanelor.remotedatasource.getrequests.GetRequest
import com.quanelor.remotedatasource.getrequests.NetworkRequestHelper
import com.alsavia.DefaultApp
import com.alsavia.R
import com.alsavia.databinding.MoreMenuClientFragBinding
import com.alsavia.firebase.analytics.ScreenNameUtil
import com.alsavia.network.DeactivateBrokerLink
import com.alsavia.network.error.ServiceErrorObserver
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.common.animation.buildNavOption
import com.alsavia.ui.common.controller.badge.BadgeController
import com.alsavia.ui.externalSSO.SingleSingOnActivity
import com.alsavia.ui.lead.CreateLeadActivity
import com.alsavia.ui.mainmenu.BaseMainMenuFragment
import com.alsavia.ui.mainmenu.MainMenuTabKey
import com.alsavia.ui.mainmenu.MainMenuUtil
import com.alsavia.ui.utils.IntentUtil
import com.alsavia.ui.utils.ServiceUtil
import com.alsavia.ui.utils.SingleSignOnAuthUtil
import com.alsavia.ui.utils.UIUtil
import com.alsavia.ui.utils.dialog.YesNoDialog
import com.alsavia.ui.viewtour.ViewTourActivity
import com.alsavia.ui.viewtour.ViewTourViewModel
import com.alsavia.ui.web.BelveroProfileWebActivity

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen behind the "more" tab; the shared item-row helper addItemView comes from
 * BaseMoreMenuFragment.
 */
class MoreMenuClientFragment : BaseMoreMenuFragment() {

    companion object {
        /**
         * onActivityResult rebuilds the bottom items when this code returns RESULT_OK, because a
         * completed SSO login swaps the login entry for logout and can reveal the profile entry.
         */
        private const val SSO_LOGIN_REQUEST_CODE = 200
        /**
         * The request code shared by the profile web screen and the lead creation screen.
         */
        private const val MENU_DIRTY_REQUEST_CODE = 300
    }

    /**
     * Assigned in onCreateView and used by every other method, so nothing may touch it before the
     * view exists.
     */
    private lateinit var binding: MoreMenuClientFragBinding
    /**
     * Both view models are resolved lazily through Koin on first access and are scoped to this
     * fragment.
     */
    private val viewTourViewModel: ViewTourViewModel by viewModel()
    private val menuViewModel: MoreMenuClientViewModel by viewModel()

    /**
     * The layout is inflated with attachToParent false because the fragment framework attaches the
     * returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MoreMenuClientFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Observers are registered before the item lists are built, so a profile URL or error emitted
     * during the build is not missed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appVersionTextView.text = getAppVersionLabel()
        // Pull-to-refresh stays disabled, so the spinner only appears when code sets it, during
        // loading or a broker-link call.
        binding.swipeRefreshLayout.isEnabled = false

        observeLoading()
        observeBelveroProfileUrl()
        observeError()
        initTopItems()
        initBottomItems()
    }

    private fun observeLoading() {
        // The spinner ends up matching the loading flag: it is cleared first and turned back on
        // only when isLoading is true.
        menuViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.swipeRefreshLayout.isRefreshing = false
            if (isLoading) {
                binding.swipeRefreshLayout.isRefreshing = true
            }
        }
    }

    private fun observeBelveroProfileUrl() {
        // Only a non-blank URL opens the web screen, so a blank result from
        // requestBelveroProfileUrl does nothing.
        menuViewModel.belveroProfileUrl.observe(viewLifecycleOwner) {
            if (!it.url.isBlank()) {
                val intent = Intent(activity, BelveroProfileWebActivity::class.java)
                intent.putExtra("TITLE", getString(R.string.more_menu_my_profile))
                intent.putExtra("URL", it.url.value)
                // PAYLOAD is a JSON object with ProfileId and Hash fields, built by string
                // concatenation from the emitted value.
                intent.putExtra(
                    "PAYLOAD",
                    "{\"ProfileId\" : \"" + it.profileId + "\",\"Hash\": \"" + it.hash + "\"}")
                // Started with MENU_DIRTY_REQUEST_CODE, so a RESULT_OK return rebuilds the bottom items.
                startActivityForResult(intent, MENU_DIRTY_REQUEST_CODE)
            }
        }
    }

    private fun observeError() {
        // A fresh ServiceErrorObserver is created for each emitted exception and given the current
        // activity and child fragment manager.
        menuViewModel.exception.observe(viewLifecycleOwner) {
            ServiceErrorObserver(requireActivity(), childFragmentManager).onChanged(it)
        }
    }

    /**
     * The title and tracked screen name are reapplied on every resume, so they are restored after
     * returning from a pushed screen or another activity.
     */
    override fun onResume() {
        super.onResume()
        initActionBarTitle()
    }

    private fun initActionBarTitle() {
        val baseAppCompatActivity = UIUtil.getBaseAppCompatActivity(activity)
        UIUtil.setActionBarTitle(activity, baseAppCompatActivity.getString(R.string.more_menu_title))
        // Marks this screen as MORE for analytics on the base activity.
        baseAppCompatActivity.currentScreenName = ScreenNameUtil.TrackedScreen.MORE.screenName
    }

    /**
     * Called only from onViewCreated; clearing first means a repeated call cannot duplicate rows.
     * The row order is saved searches, members, calculator.
     */
    private fun initTopItems() {
        binding.topItemsLayout.removeAllViews()

        setupSavedSearchesOption()

        setupMembersOption()

        setupCalculatorOption()
    }

    private fun addTopItemView(title: String, @DrawableRes icon: Int, onClickListener: View.OnClickListener) {
        // The separator flag is false for the first row only: saved searches gets false, and
        // members and calculator get true because the layout already has children.
        addItemView(binding.topItemsLayout, title, "", icon, binding.topItemsLayout.childCount != 0, onClickListener)
    }

    private fun setupSavedSearchesOption() {
        addTopItemView(
            title = getString(R.string.more_menu_item_saved_searches),
            icon = R.drawable.ic_saved_search,
            onClickListener = View.OnClickListener {
                openSavedSearches()
            }
        )
    }

    private fun setupCalculatorOption() {
        addTopItemView(
            title = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_CALCULATOR, R.string.more_menu_item_calculator),
            icon = R.drawable.ic_calculator,
            onClickListener = View.OnClickListener {
                val action = MoreMenuClientFragmentDirections.actionMoreMenuFragmentToCalculatorFragment()
                findNavController().navigate(action, buildNavOption())
            }
        )
    }

    private fun setupMembersOption() {
        // Picks one of two rows with the same icon: a linked client switches the main menu to the
        // MY_AGENT tab, and any other client navigates to the public agent list.
        if (MainMenuUtil.isLinkedToAgent()) {
            addTopItemView(
                title = getString(R.string.my_agent_title, UIUtil.getAgentString(resources)),
                icon = R.drawable.ic_members,
                onClickListener = View.OnClickListener {
                    openMyAgent()
                }
            )
        } else {
            addTopItemView(
                title = getString(R.string.agent_list_public_title, UIUtil.getAgentString(resources)),
                icon = R.drawable.ic_members,
                onClickListener = View.OnClickListener {
                    val action = MoreMenuClientFragmentDirections.actionMoreMenuFragmentToAgentMainFragment()
                    findNavController().navigate(action, buildNavOption())
                }
            )
        }
    }

    private fun initBottomItems() {
        // The items are added once the tour configs arrive, by one observer that clears them first,
        // so a rebuild or a later delivery does not add them twice.
        binding.bottomItemsLayout.removeAllViews()

        // The configs are requested before observing, so the observer receives them once they
        // load.
        viewTourViewModel.initViewTourConfigs()
        // Dropping earlier observers keeps exactly one observer registered, since this method runs
        // again after the SSO logout and after qualifying activity results; without it, each call
        // would add another observer that rebuilds the list again.
        viewTourViewModel.viewTourConfigs.removeObservers(viewLifecycleOwner)
        viewTourViewModel.viewTourConfigs.observe(viewLifecycleOwner) { viewTourConfigs ->
            binding.bottomItemsLayout.removeAllViews()
            continueInitBottomItems(viewTourConfigs)
        }
    }

    /**
     * The call order here is the display order of the bottom rows. Each setup method may add zero
     * or one row, and the logout and SSO setups re-read settings on every rebuild.
     */
    private fun continueInitBottomItems(viewTourConfigs: List<ViewTourConfig>) {
        setupLanguageOption()

        setupPushNotificationOption()

        setupGeneralConfigOption()

        setupSupportOption()

        setupViewTourOption(viewTourConfigs)

        setupSendFeedbackOption()

        setupHelpCenterOption()

        setupPrivacyPolicyOption()

        setupResetCodeOption()

        setupBelveroProfileOption()

        setupSSOLoginOption()

        setupUnlockCoolFeaturesOption()

        setupBackToProd()
    }

    private fun addBottomItemView(title: String, @DrawableRes icon: Int, onClickListener: View.OnClickListener) {
        addBottomItemView(title, "", icon, onClickListener)
    }

    /**
     * The value is shown next to the title. Like the top list, every row after the first is given
     * a true separator flag.
     */
    private fun addBottomItemView(title: String, value: String, @DrawableRes icon: Int, onClickListener: View.OnClickListener) {
        addItemView(binding.bottomItemsLayout, title, value, icon, binding.bottomItemsLayout.childCount != 0, onClickListener)
    }

    private fun setupLanguageOption() {
        // The local delegate resolves lazily on first use, which happens immediately in the next
        // line.
        val getApplicationLanguagesInteractor by inject<GetApplicationLanguagesInteractor>()
        // Shown only when more than one language exists: with a single language the row is hidden;
        // with two, it shows the current language's label as its value.
        if (getApplicationLanguagesInteractor.execute().size > 1) {
            addBottomItemView(
                title = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_LANGUAGE, R.string.settings_item_language),
                value = get<GetCurrentLanguageInteractor>().execute().label,
                icon = R.drawable.ic_language,
                onClickListener = View.OnClickListener {
                    openLanguageDialog()
                }
            )
        }
    }

    private fun setupPushNotificationOption() {
        // Push configuration is offered only when the public login info is complete.
        if (SettingsHelper.hasCompletePublicLoginInfos()) {
            addBottomItemView(
                title = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_PUSH_CONFIGURATION, R.string.settings_item_push_config),
                icon = R.drawable.ic_notification,
                onClickListener = View.OnClickListener {
                    val action = MoreMenuClientFragmentDirections.actionMoreMenuFragmentToPushConfigFragment()
                    findNavController().navigate(action, buildNavOption())
                }
            )
        }
    }

    private fun setupGeneralConfigOption() {
        addBottomItemView(
            title = getString(R.string.settings_item_general_config),
            icon = R.drawable.ic_settings,
            onClickListener = View.OnClickListener {
                val action = MoreMenuClientFragmentDirections.actionMoreMenuFragmentToPreferencesFragment()
                findNavController().navigate(action, buildNavOption())
            }
        )
    }

    private fun setupSupportOption() {
        val getCurrentApplicationConfigInteractor by inject<GetCurrentApplicationConfigInteractor>()
        // The support row is hidden whenever the application config makes the agent code
        // mandatory.
        if (!getCurrentApplicationConfigInteractor.execute().isAgentCodeMandatory) {
            addBottomItemView(
                title = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_SUPPORT, R.string.more_menu_item_support),
                icon = R.drawable.ic_support,
                onClickListener = View.OnClickListener {
                    val action = MoreMenuClientFragmentDirections.actionMoreMenuFragmentToSupportFragment()
                    findNavController().navigate(action, buildNavOption())
                }
            )
        }
    }

    private fun setupViewTourOption(viewTourConfigs: List<ViewTourConfig>) {
        // An empty config list hides the tour row; otherwise the tour activity opens in
        // FROM_SETTING mode, without waiting for a result.
        if (viewTourConfigs.isNotEmpty()) {
            addBottomItemView(
                title = getViewTourLabel(),
                icon = R.drawable.ic_viewtour,
                onClickListener = View.OnClickListener {
                    val intent = Intent(activity, ViewTourActivity::class.java)
                    intent.putExtra(ViewTourActivity.IntentKey.VIEWMODE.key, ViewTourActivity.ViewMode.FROM_SETTING)
                    startActivity(intent)
                }
            )
        }
    }

    private fun setupSendFeedbackOption() {
        addBottomItemView(
            title = getString(R.string.more_menu_item_send_feedback),
            icon = R.drawable.ic_send_feedback,
            onClickListener = View.OnClickListener {
                IntentUtil.openSupportComposeEmail(activity)
            }
        )
    }

    private fun setupPrivacyPolicyOption() {
        val getPrivacyPolicyInteractor by inject<GetPrivacyPolicyInteractor>()
        // The policy is read once while building the row, and the click handler uses that captured
        // label and URL until the next rebuild.
        val privacyPolicy = getPrivacyPolicyInteractor.execute()
        // A blank URL hides the row entirely rather than showing a row that opens nothing.
        if (privacyPolicy.url.isNotBlank()) {
            addBottomItemView(
                title = privacyPolicy.label,
                icon = R.drawable.ic_privacy_policy,
                onClickListener = View.OnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(privacyPolicy.url)
                    startActivity(intent)
                }
            )
        }
    }

    private fun setupHelpCenterOption() {
        val getHelpCenterInteractor by inject<GetHelpCenterInteractor>()
        // Same pattern as the privacy policy: the help center is read at build time and shown only
        // when its URL is non-blank.
        val helpCenter = getHelpCenterInteractor.execute()
        if (helpCenter.url.isNotBlank()) {
            addBottomItemView(
                title = helpCenter.label,
                icon = R.drawable.ic_help_center,
                onClickListener = View.OnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(helpCenter.url)
                    startActivity(intent)
                }
            )
        }
    }

    private fun setupResetCodeOption() {
        val getCurrentApplicationConfigInteractor by inject<GetCurrentApplicationConfigInteractor>()
        // Nothing is added unless the config asks for an agent code; then exactly one of two rows
        // appears, depending on whether public or demi-branding login info is complete.
        if (getCurrentApplicationConfigInteractor.execute().askAgentCode) {
            if (SettingsHelper.hasCompletePublicLoginInfos() || SettingsHelper.hasCompleteDemiBrandingLoginInfos()) {
                setupResetForBranding()
            } else {
                setupEnterAgentCode()
            }
        }
    }

    private fun setupResetForBranding() {
        addBottomItemView(
            title = UIUtil.getLabelOrLocalString(
                resources,
                LabelKey.BUTTON_DEACTIVATE_CODE,
                R.string.settings_item_deactivate_broker_code,
                UIUtil.getAgentString(resources, false)
            ),
            icon = R.drawable.ic_reset_code,
            onClickListener = View.OnClickListener {
                // With no contact id and no lead id there is nothing to unlink on the server, so
                // local data is cleared and the app restarts directly. Otherwise the server is
                // asked first, unforced, which leads to a warning dialog.
                if (TextUtils.isEmpty(SettingsHelper.getPublicClientContactId()) &&
                    TextUtils.isEmpty(SettingsHelper.getPublicClientLeadId())
                ) {
                    clearAgentCode(true)
                } else {
                    deactivateBrokerLink(false)
                }
            }
        )
    }

    private fun setupEnterAgentCode() {
        addBottomItemView(
            title = UIUtil.getLabelOrLocalString(
                resources,
                LabelKey.BUTTON_GET_NEW_CODE,
                R.string.settings_item_new_broker_code,
                UIUtil.getAgentString(resources, false)
            ),
            icon = R.drawable.ic_reset_code,
            onClickListener = View.OnClickListener {
                // Always clears and restarts with the welcome screen skipped, without any server
                // call.
                clearAgentCode(true)
            }
        )
    }

    private fun setupSSOLoginOption() {
        // Nothing is shown when social login is unavailable. Otherwise a blank prospects token
        // gives the login row and a non-blank one gives the logout row, so exactly one of them
        // appears.
        if (get<IsSocialLoginAvailableInteractor>().execute()) {
            if (get<GetSocialLoginInfoInteractor>().execute().prospectsAuthToken.isBlank()) {
                addBottomItemView(
                    title = getString(R.string.settings_item_sso_login),
                    icon = R.drawable.ic_login,
                    onClickListener = View.OnClickListener {
                        val intent = Intent(context, SingleSingOnActivity::class.java)
                        intent.putExtra(SingleSingOnActivity.IntentKey.FROM_SETTINGS.key, true)
                        // The result is delivered to onActivityResult with SSO_LOGIN_REQUEST_CODE.
                        startActivityForResult(intent, SSO_LOGIN_REQUEST_CODE)
                    }
                )
            } else {
                addBottomItemView(
                    title = getString(R.string.settings_item_sso_logout),
                    icon = R.drawable.ic_logout,
                    onClickListener = View.OnClickListener {
                        showLogoutSSOConfirmationDialog()
                    }
                )
            }
        }
    }

    private fun setupBelveroProfileOption() {
        val getCurrentBoardInteractor by inject<GetCurrentBoardInteractor>()
        val board = getCurrentBoardInteractor.execute()
        // Requires a non-null Belvero board and a non-blank social login token, so it appears only
        // alongside the logout entry.
        if (board != null && board.isBelvero &&
            get<IsSocialLoginAvailableInteractor>().execute() &&
            get<GetSocialLoginInfoInteractor>().execute().prospectsAuthToken.isNotBlank()
        ) {
            addBottomItemView(
                title = getString(R.string.more_menu_my_profile),
                icon = R.drawable.belvero_profile,
                onClickListener = View.OnClickListener {
                    // Only requests the URL; the screen opens from observeBelveroProfileUrl when a
                    // non-blank URL comes back.
                    menuViewModel.requestBelveroProfileUrl()
                }
            )
        }
    }

    private fun setupUnlockCoolFeaturesOption() {
        // Shown only when demi-branding login info is complete and a last-skip value for the form
        // has been recorded.
        if (SettingsHelper.hasCompleteDemiBrandingLoginInfos() &&
            SettingsHelper.getDemiBrandingFormLastSkip() != null
        ) {
            addBottomItemView(
                title = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_UNLOCK_COOL_FEATURES, R.string.settings_item_unlock_cool_feature),
                icon = R.drawable.ic_unlock,
                onClickListener = View.OnClickListener {
                    val intent = Intent(context, CreateLeadActivity::class.java)
                    intent.putExtra(CreateLeadActivity.IntentKey.SHOW_MAIN_MENU_ON_NEXT.key, false)
                    // The lead screen is told not to show the main menu next, and is started with
                    // the shared dirty-menu code so a RESULT_OK return rebuilds the bottom items.
                    intent.putExtra(CreateLeadActivity.IntentKey.IS_MENU_DIRTY.key, false)
                    startActivityForResult(intent, MENU_DIRTY_REQUEST_CODE)
                }
            )
        }
    }

    private fun setupBackToProd() {
        val getCurrentHostTypeInteractor by inject<GetCurrentHostTypeInteractor>()
        // Any host type other than PROD offers the switch-back entry, which asks for confirmation
        // first.
        if (getCurrentHostTypeInteractor.execute() != HostType.PROD) {
            addBottomItemView(
                title = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_BACK_TO_PROD, R.string.settings_item_switch_to_prod),
                icon = R.drawable.ic_logout,
                onClickListener = View.OnClickListener {
                    showBackToProdConfirmationDialog()
                }
            )
        }
    }

    /**
     * Unforced calls come from the reset row, and forced calls come from the warning dialog's yes
     * action. For example, reset is tapped, the server answers with a warning, the user confirms,
     * the call runs again with true, and on success the agent code is cleared without skipping the
     * welcome screen.
     */
    private fun deactivateBrokerLink(forceDeactivation: Boolean) {
        // The layout must be enabled for the spinner to show, because it is disabled in
        // onViewCreated; both callbacks disable it again.
        binding.swipeRefreshLayout.isEnabled = true
        binding.swipeRefreshLayout.isRefreshing = true
        val deactivateBrokerLink = DeactivateBrokerLink(SettingsHelper.getPublicClientAccessCode(), SettingsHelper.getPushNotifToken(),
            forceDeactivation, object : DeactivateBrokerLink.Response {
                // The error path only stops the spinner and returns false to the request.
                override fun onResponseWithError(pRequest: GetRequest, pCode: Int, pTitle: String, pMessage: String): Boolean {
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.swipeRefreshLayout.isEnabled = false
                    return false
                }

                override fun onResponse(pRequest: GetRequest, pWarningMessage: String?) {
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.swipeRefreshLayout.isEnabled = false
                    if (forceDeactivation) {
                        clearAgentCode(false)
                    } else {
                        // A missing warning message is shown as an empty string rather than null.
                        showDeactivateBrokerLinkDialog(pWarningMessage ?: "")
                    }
                }
            })
        // The request is queued on the shared NetworkRequestHelper instance, and its callbacks
        // arrive later through the Response object.
        NetworkRequestHelper.getInstance().addToRequestQueue(deactivateBrokerLink)
    }

    private fun showDeactivateBrokerLinkDialog(warningMessage: String) {
        // No title and no action on "no"; "yes" repeats the call with forced deactivation.
        YesNoDialog().create(requireContext(), null, warningMessage, { deactivateBrokerLink(true) }, null)
    }

    /**
     * Clears badges, public client settings, current user, branding, board, web messages and local
     * data, in that order, then restarts the app. The restart comes last so that every clear has
     * run before it. The flag is passed straight to the restart: true from the row taps, false
     * after a forced deactivation.
     */
    private fun clearAgentCode(pSkipPublicWelcomeScreen: Boolean) {
        BadgeController.getInstance().clearAllBadgeCache()
        SettingsHelper.clearPublicClientInfos(true, true)
        val cleanCurrentUserInfoInteractor by inject<CleanCurrentUserInfoInteractor>()
        cleanCurrentUserInfoInteractor.execute()
        val clearCurrentBrandingConfigInteractor by inject<ClearCurrentBrandingConfigInteractor>()
        clearCurrentBrandingConfigInteractor.execute()
        val clearCurrentBoardInteractor by inject<ClearCurrentBoardInteractor>()
        clearCurrentBoardInteractor.execute()
        DefaultApp.cleanWebMessages()
        DefaultApp.cleanLocalData()
        ServiceUtil.restartApplication(pSkipPublicWelcomeScreen, activity)
    }

    private fun showLogoutSSOConfirmationDialog() {
        // Cancel does nothing. Logout first sets up the SSO helper with a context, then logs out.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.more_menu_logout))
            .setPositiveButton(R.string.common_logout) { _, _ ->
                SingleSignOnAuthUtil.initRadiusSSO(requireContext())
                SingleSignOnAuthUtil.logoutSSO(true)
                // Rebuilding makes the SSO and profile rows re-read the social login token,
                // instead of leaving the logout row in place.
                initBottomItems()
            }
            .setNegativeButton(R.string.common_cancel) { _, _ ->
            }
            .create()
            .show()
    }

    /**
     * Switches tabs on the main menu fragment found under the main_frag_content tag, instead of
     * navigating away from this screen.
     */
    private fun openMyAgent() {
        (activity?.supportFragmentManager?.findFragmentByTag("main_frag_content") as BaseMainMenuFragment)
            .getMainMenuViewModel().goToTab(MainMenuTabKey.MY_AGENT)
    }

    /**
     * Only a RESULT_OK return from the SSO or dirty-menu screens rebuilds the bottom list. Any
     * other result or request code leaves it unchanged, and the top list is never rebuilt here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SSO_LOGIN_REQUEST_CODE || requestCode == MENU_DIRTY_REQUEST_CODE) {
                initBottomItems()
            }
        }
    }
}

/*
 * Builds the agent's "more" menu: a header with the current user's name, office, board and
 * picture, followed by two stacked lists of tappable rows. onViewCreated fills the header and the
 * top rows straight away. The bottom rows are added only when the view-tour view model publishes
 * its config list. Every row goes through addItemView with a flag that is false only for the first
 * child of its container, so the order of the setup calls is the order on screen. Many rows appear
 * only when a permission, a configured URL or board data allows them. The Facebook config request
 * is kept in a field so it can be cancelled, and logout waits for the push config update before
 * wiping data.
 */
package com.alsavia.ui.mainmenu.tabcontent.moremenu

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quanelor.core.DataUtil
import com.quanelor.data.LabelKey
import com.quanelor.data.ViewTourConfig
import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.board.GetCurrentBoardInteractor
import com.quanelor.interactor.helpcenter.GetHelpCenterInteractor
import com.quanelor.interactor.policy.GetPrivacyPolicyInteractor
import com.quanelor.interactor.user.current.GetCurrentUserInfoInteractor
import com.quanelor.interactor.user.featurepermission.IsUserFeatureAllowedInteractor
import com.quanelor.remotedatasource.getrequests.GetRequest
import com.quanelor.remotedatasource.getrequests.NetworkRequestHelper
import com.alsavia.DefaultApp
import com.alsavia.R
import com.alsavia.data.FacebookConfig
import com.alsavia.databinding.MoreMenuAgentFragBinding
import com.alsavia.firebase.analytics.ScreenNameUtil
import com.alsavia.network.GetFacebookConfig
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.common.animation.buildNavOption
import com.alsavia.ui.common.color.BrandingColorProvider
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.TermsOfUserAgreement
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme.BrandingViewTourActivity
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.socialNetwork.SocialNetworkViewTourActivity
import com.alsavia.ui.utils.FileUtil
import com.alsavia.ui.utils.IntentUtil
import com.alsavia.ui.utils.ServiceUtil
import com.alsavia.ui.utils.UIUtil
import com.alsavia.ui.viewtour.ViewTourActivity
import com.alsavia.ui.viewtour.ViewTourViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

/**
 * the more item menu for the agent
 */
class MoreMenuAgentFragment : BaseMoreMenuFragment() {
    /**
     * Assigned in onCreateView; any use before that throws, so every init method relies on
     * onCreateView having run.
     */
    private lateinit var binding: MoreMenuAgentFragBinding
    private val pushConfigViewModel: PushConfigViewModel by viewModel()
    private val viewTourViewModel: ViewTourViewModel by viewModel()
    /**
     * The Facebook config request last sent, or null before the first tap on the social network
     * row; each tap cancels it and replaces it.
     */
    private var facebookConfigRequest: GetFacebookConfig? = null

    private val isUserFeatureAllowedInteractor: IsUserFeatureAllowedInteractor by inject()
    private val getCurrentUserInfoInteractor: GetCurrentUserInfoInteractor by inject()

    /**
     * Returns an empty string when there is no current user, so the profile view then gets no
     * initials to draw.
     */
    private fun getUserInitials(): String {
        return getCurrentUserInfoInteractor.execute()?.let { UIUtil.getUserInitials(it.displayName) }
            .orEmpty()
    }

    /**
     * True when any one of the five external-data permissions is granted; the || chain stops at
     * the first granted permission.
     */
    private fun isSyncConfigAvailable(): Boolean {
        return isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.IS_EXTERNAL_CONTACTS) ||
                isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.IS_EXTERNAL_FAVORITES) ||
                isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.IS_EXTERNAL_SAVED_SEARCHES) ||
                isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.IS_EXTERNAL_CARTS) ||
                isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.IS_EXTERNAL_BRANDING)
    }

    /**
     * Inflates without attaching to the container, because the fragment framework adds the
     * returned root itself.
     */
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MoreMenuAgentFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs after onCreateView, so binding is ready here; the name is tinted with the branding
     * accent before any text is set.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val brandingColorProvider: BrandingColorProvider by inject()
        binding.nameTextView.setTextColor(brandingColorProvider.accentColor)
        initUserInfo()
        initUserPicture()
        initTopItems()
        initBottomItems()
    }

    /**
     * Sets the action bar title and the tracked screen name on every resume, so both are restored
     * when the user returns from a screen opened from this menu.
     */
    override fun onResume() {
        super.onResume()
        val currentActivity = UIUtil.getBaseAppCompatActivity(activity)
        val titleActivity = UIUtil.getBaseAppCompatActivity(activity)
        currentActivity.supportActionBar?.apply {
            title = titleActivity.getString(R.string.more_menu_title)
        }
        currentActivity.setCurrentScreenName(ScreenNameUtil.TrackedScreen.MORE.screenName)
    }

    override fun onPause() {
        super.onPause()
        // Hands the pending Facebook request, possibly null, to cancelGetRequest; onResponse
        // ignores any request whose isCanceled flag is set.
        cancelGetRequest(facebookConfigRequest)
    }

    /**
     * With no current user, all three text views keep their layout defaults; a missing board sets
     * the board text to null.
     */
    private fun initUserInfo() {
        getCurrentUserInfoInteractor.execute()?.let {
            binding.nameTextView.text = it.displayName
            binding.officeTextView.text = it.officeName
            val getCurrentBoard: GetCurrentBoardInteractor by inject()
            binding.boardTextView.text = getCurrentBoard.execute()?.boardName
        }
    }

    /**
     * Posted to the main looper, so it runs only after the current message, including
     * onViewCreated, has finished.
     */
    private fun initUserPicture() {
        Handler(Looper.getMainLooper()).post {
            // Initials are set first as a fallback, and an image loaded later takes their place.
            binding.profileImageView.setInitials(getUserInitials())
            getCurrentUserInfoInteractor.execute()?.let {
                // A blank pictureUrl leaves only the initials, even if a saved picture file
                // exists.
                if (it.pictureUrl.isNotBlank()) {
                    // A locally saved picture is preferred; the URL is loaded only when the file
                    // gives back null.
                    FileUtil.loadImageFromFile(USER_PICTURE_FILENAME)?.let { picture ->
                        binding.profileImageView.setImageBitmap(picture)
                    } ?: run {
                        binding.profileImageView.setImageUrl(it.pictureUrl)
                    }
                }
            }
        }
    }

    private fun initTopItems() {
        // Clearing first keeps a rebuilt view from holding duplicate rows.
        binding.topItemsLayout.removeAllViews()
        setupBrandAndShareOption()
        setupSyncConfigOption()
        setupFacebookOption()
        setupSavedSearchesOption()
        setupMembersOption()
        setupCalculatorOption()
    }

    private fun addTopItemView(label: String, @DrawableRes icon: Int, onClickListener: View.OnClickListener) {
        // childCount is read before the row is added, so the first top row gets false and every
        // later row gets true.
        addItemView(binding.topItemsLayout, label, "", icon, binding.topItemsLayout.childCount != 0, onClickListener)
    }

    private fun setupBrandAndShareOption() {
        // Brand-and-share appears only for users with the SEND_LISTING_COLORS permission.
        if (isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.SEND_LISTING_COLORS)) {
            val label = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_LISTING_COLOR_SCHEME, R.string.more_menu_item_brand_and_share)
            addTopItemView(label, R.drawable.ic_brand_share) {
                startActivity(Intent(requireActivity(), BrandingViewTourActivity::class.java))
                requireActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)
            }
        }
    }

    private fun setupSyncConfigOption() {
        if (isSyncConfigAvailable()) {
            val label = UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_TITLE, R.string.more_menu_item_sync_config)
            addTopItemView(label, R.drawable.ic_corelogic) {
                openSyncConfig()
            }
        }
    }

    private fun setupFacebookOption() {
        // Resolves the same interactor type through the global Koin component, not the injected
        // field.
        val isFacebookFeatureAllowed = KoinJavaComponent.inject<IsUserFeatureAllowedInteractor>(IsUserFeatureAllowedInteractor::class.java)
            .value.execute(UserFeaturePermissionType.FACEBOOK)
        // The row needs both a non-empty Facebook app id in settings and the FACEBOOK permission;
        // failing either hides it.
        if (!DataUtil.isEmpty(SettingsHelper.getFacebookAppId()) && isFacebookFeatureAllowed) {
            val label = UIUtil.getLabelOrLocalString(resources, LabelKey.SOCIAL_NETWORK_TITLE, R.string.more_menu_item_social_networks)
            addTopItemView(label, R.drawable.ic_facebook) {
                openFacebookViewTour()
            }
        }
    }

    private fun setupSavedSearchesOption() {
        // Saved searches is always shown, with a fixed local string and no server label.
        val label = getString(R.string.more_menu_item_saved_searches)
        addTopItemView(label, R.drawable.ic_saved_search) {
            openSavedSearches()
        }
    }

    private fun setupMembersOption() {
        val label = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_AGENTS, R.string.agent_list_title)
        addTopItemView(label, R.drawable.ic_members) {
            // Uses the generated navigation directions, with the shared animation options from
            // buildNavOption.
            val directions = MoreMenuAgentFragmentDirections.actionMoreMenuFragmentToAgentMainFragment()
            findNavController().navigate(directions, buildNavOption())
        }
    }

    private fun setupCalculatorOption() {
        val label = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_CALCULATOR, R.string.more_menu_item_calculator)
        addTopItemView(label, R.drawable.ic_calculator){
            val directions = MoreMenuAgentFragmentDirections.actionMoreMenuFragmentToCalculatorFragment()
            findNavController().navigate(directions, buildNavOption())
        }
    }

    private fun initBottomItems() {
        // Clearing here matters because continueInitBottomItems only appends rows.
        binding.bottomItemsLayout.removeAllViews()
        viewTourViewModel.initViewTourConfigs()
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed; each
        // emitted list runs continueInitBottomItems.
        viewTourViewModel.viewTourConfigs.observe(viewLifecycleOwner) {
            continueInitBottomItems(it)
        }
    }

    /**
     * The call order sets the row order on screen, so help center is shown above privacy policy.
     */
    private fun continueInitBottomItems(viewTourConfigs: List<ViewTourConfig>) {
        setupSettingOption()
        setupTechnicalSupportOption()
        setupViewTourOption(viewTourConfigs)
        setupFollowUsOption()
        setupSendFeedbackOption()
        setupHelpCenterOption()
        setupPrivacyPolicyOption()
        setupTermAndConditionOption()
        setupLogoutOption()
    }

    private fun addBottomItemView(label: String, @DrawableRes icon: Int, onClickListener: View.OnClickListener) {
        addItemView(binding.bottomItemsLayout, label, "", icon, binding.bottomItemsLayout.childCount != 0, onClickListener)
    }

    private fun setupSettingOption() {
        val label = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_SETTINGS, R.string.more_menu_item_settings)
        addBottomItemView(label, R.drawable.ic_settings) {
            val directions = MoreMenuAgentFragmentDirections.actionMoreMenuFragmentToSettingNavGraph()
            findNavController().navigate(directions, buildNavOption())
        }
    }

    private fun setupTechnicalSupportOption() {
        val label = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_SUPPORT, R.string.more_menu_item_support)
        addBottomItemView(label, R.drawable.ic_support) {
            val directions = MoreMenuAgentFragmentDirections.actionMoreMenuFragmentToSupportFragment()
            findNavController().navigate(directions, buildNavOption())
        }
    }

    private fun setupViewTourOption(viewTourConfigs: List<ViewTourConfig>) {
        // An empty config list hides the view tour row; the opened activity is told it was started
        // from settings.
        if (viewTourConfigs.isNotEmpty()) {
            val label = getViewTourLabel()
            addBottomItemView(label, R.drawable.ic_viewtour) {
                val intent = Intent(activity, ViewTourActivity::class.java).apply {
                    putExtra(ViewTourActivity.IntentKey.VIEWMODE.key, ViewTourActivity.ViewMode.FROM_SETTING)
                }
                startActivity(intent)
            }
        }
    }

    private fun setupFollowUsOption() {
        val currentApplicationConfigHelper: GetCurrentApplicationConfigInteractor by inject()
        // The follow-us row appears only when the application config has a non-null Facebook URL.
        if (currentApplicationConfigHelper.execute().getFacebookURL() != null) {
            val label = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_SOCIAL, R.string.more_menu_item_like_us)
            addBottomItemView(label, R.drawable.ic_like) {
                startActivity(IntentUtil.followFacebookIntent())
            }
        }
    }

    private fun setupSendFeedbackOption() {
        val label = getString(R.string.more_menu_item_send_feedback)
        addBottomItemView(label, R.drawable.ic_send_feedback) {
            // Passes the activity, which may be null if the fragment is detached when the row is
            // tapped.
            IntentUtil.openSupportComposeEmail(activity)
        }
    }

    private fun setupPrivacyPolicyOption() {
        // The row label comes from the policy object itself, not from a localized label key.
        val getPrivacyPolicyHelper: GetPrivacyPolicyInteractor by inject()
        val privacyPolicy = getPrivacyPolicyHelper.execute()
        // A blank URL hides the row; otherwise a tap opens the URL with an ACTION_VIEW intent.
        if (privacyPolicy.url.isNotBlank()) {
            addBottomItemView(privacyPolicy.label, R.drawable.ic_privacy_policy) {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(privacyPolicy.url)
                }
                startActivity(intent)
            }
        }
    }

    private fun setupHelpCenterOption() {
        val getHelpCenterHelper: GetHelpCenterInteractor by inject()
        val helpCenter = getHelpCenterHelper.execute()
        // Same rule as the privacy policy: the label comes from the help center data, and a blank
        // URL hides the row.
        if (helpCenter.url.isNotBlank()) {
            addBottomItemView(helpCenter.label, R.drawable.ic_help_center) {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(helpCenter.url)
                }
                startActivity(intent)
            }
        }
    }

    private fun setupTermAndConditionOption() {
        val getCurrentBoardHelper: GetCurrentBoardInteractor by inject()
        // A null board makes isNullOrEmpty true, so the row is hidden; it shows only for a board
        // with a non-empty terms version.
        if (getCurrentBoardHelper.execute()?.getTermsAndConditionsVersion().isNullOrEmpty().not()) {
            val label = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_TERMS, R.string.more_menu_item_terms_user_agreement)
            addBottomItemView(label, R.drawable.ic_terms) {
                val intent = Intent(activity, TermsOfUserAgreement::class.java).apply {
                    // The extra tells the terms activity it was opened from the settings menu.
                    putExtra(TermsOfUserAgreement.IntentKey.SHOW_TERMS_IN_SETTINGS.key, true)
                }
                startActivity(intent)
            }
        }
    }

    private fun setupLogoutOption() {
        val label = UIUtil.getLabelOrLocalString(resources, LabelKey.BUTTON_LOGOUT, R.string.more_menu_item_logout)
        addBottomItemView(label, R.drawable.ic_logout) {
            showLogoutConfirmationDialog()
        }
    }

    private fun openFacebookViewTour() {
        // Cancels any earlier request first, so repeated taps leave only one request able to open
        // the screen.
        cancelGetRequest(facebookConfigRequest)
        this.facebookConfigRequest = GetFacebookConfig(object : GetFacebookConfig.Response {
            override fun onResponse(pRequest: GetRequest, pFacebookConfig: FacebookConfig) {
                if (!pRequest.isCanceled) {
                    // Connected only when both the access token and the uid are non-empty; for
                    // example, token "abc" with uid "" gives false.
                    val isConnected = !TextUtils.isEmpty(pFacebookConfig.mainAccountConfig.accessToken) && !TextUtils.isEmpty(pFacebookConfig.mainAccountConfig.uid)
                    val intent = Intent(context, SocialNetworkViewTourActivity::class.java).apply {
                        putExtra(SocialNetworkViewTourActivity.IntentKey.IS_CONNECTED.key, isConnected)
                    }
                    startActivity(intent)
                    // The activity opens with a slide-up transition to match the brand-and-share
                    // entry.
                    requireActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)
                }
            }
        })
        // The request is queued after the field is set, so onPause can cancel it while it is still
        // pending.
        NetworkRequestHelper.getInstance().addToRequestQueue(facebookConfigRequest)
    }

    private fun showLogoutConfirmationDialog() {
        // The negative button's empty handler only dismisses the dialog; logout starts from the
        // positive button alone.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.more_menu_logout))
            .setPositiveButton(R.string.common_logout) { _, _ -> executeLogout() }
            .setNegativeButton(R.string.common_cancel) { _, _ -> }
            .create()
            .show()
    }

    private fun executeLogout() {
        // The observer is registered before clearFirebaseToken, so an update that token clearing
        // emits is delivered to it.
        pushConfigViewModel.pushConfigUpdated.observe(viewLifecycleOwner) {
            // Local data is wiped only after the push config update arrives, then the app restarts
            // with a false flag.
            DefaultApp.cleanLocalData()
            ServiceUtil.restartApplication(false, activity)
        }
        pushConfigViewModel.clearFirebaseToken()
    }

    companion object {
        /**
         * The file name FileUtil.loadImageFromFile reads when initUserPicture looks for a saved
         * profile picture.
         */
        const val USER_PICTURE_FILENAME = "user_picture.png"
    }
}

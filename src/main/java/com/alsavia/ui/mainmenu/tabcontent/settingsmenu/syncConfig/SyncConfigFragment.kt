/*
 * Shows the user's sync settings as a vertical list of switches and sends each toggle back to the
 * view model. Once the view exists, the title, list layout and screen name are set, then the view
 * model's sync config and error streams are observed. Each config value rebuilds settingItemsList
 * with one switch per feature the user is allowed. A switch's list position is later mapped back
 * to its key, either to update the config or to pick its description text.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu.syncConfig

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanelor.data.LabelKey
import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.interactor.user.featurepermission.IsUserFeatureAllowedInteractor
import com.alsavia.R
import com.alsavia.data.SyncConfig
import com.alsavia.databinding.SettingsSyncConfigFragBinding
import com.alsavia.firebase.analytics.ScreenNameUtil
import com.alsavia.ui.common.BaseFragment
import com.alsavia.ui.common.component.DividerItemDecoration
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.common.SettingItemsAdapter
import com.alsavia.ui.utils.UIUtil
import com.alsavia.ui.utils.dialog.ErrorDialogs
import org.koin.android.ext.android.inject

/**
 * This fragment is used to display and
 * update user sync config settings.
 */
class SyncConfigFragment : BaseFragment() {

	/**
	 * Set in onCreateView; reading it before that throws, since it is lateinit.
	 */
	private lateinit var binding: SettingsSyncConfigFragBinding

	/**
	 * Created on first use, which is initViewModel or a switch toggle, so it is always built after
	 * the view exists.
	 */
	private val viewModel by lazy {
		ViewModelProvider(this, SyncConfigViewModelFactory()).get(SyncConfigFragmentViewModel::class.java)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// attachToParent is false because the fragment manager adds the returned root to container
		// itself.
		binding = SettingsSyncConfigFragBinding.inflate(inflater, container, false)

		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		initActionBarTitle()
		initRecyclerView()
		logCurrentScreen()
		// The layout manager is set by initRecyclerView before this call, so the adapter attached
		// on the first config value lands on a configured list.
		initViewModel()
	}

	private fun initViewModel() {
		// Observers follow viewLifecycleOwner, so they stop when the view is destroyed and are
		// added again with the next view; a null config leaves the current list unchanged.
		viewModel.getSyncConfig().observe(viewLifecycleOwner) { syncConfig ->
			syncConfig?.let { initAdapter(syncConfig) }
		}
		viewModel.getFetchDataError().observe(viewLifecycleOwner) { error ->
			error?.let {
				// Error fields go straight to the dialog; the observer only skips nulls.
				ErrorDialogs.showErrorDialog(error.code, error.title, error.message)
			}
		}
	}

	/**
	 * Log current [SyncConfigFragment] screen.
	 */
	private fun logCurrentScreen() {
		// If no base activity is returned, the safe call skips setting the screen name.
		UIUtil.getBaseAppCompatActivity(activity)?.currentScreenName = ScreenNameUtil.TrackedScreen.SYNC_CONFIG_SETTINGS.screenName
	}

// ----------------------------------------------------------------------------
// DESIGN METHODS
// ----------------------------------------------------------------------------

	/**
	 * Set action bar title.
	 */
	private fun initActionBarTitle() {
		// The title is set on the hosting activity's action bar, not in this layout.
		val titleLabel = UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_TITLE, R.string.settings_sync_config_title)
		UIUtil.setActionBarTitle(activity, titleLabel)
	}

//-----------------------------------------------------------------------------------------
// View methods
//-----------------------------------------------------------------------------------------
	/**
	 * Init recycler view of sync config list.
	 */
	private fun initRecyclerView() {
		// Declares that the list's own size does not depend on its items, which lets RecyclerView
		// skip a relayout when the adapter content changes.
		binding.syncConfigRecyclerView.setHasFixedSize(true)
		val lm = LinearLayoutManager(context)
		lm.orientation = LinearLayoutManager.VERTICAL
		binding.syncConfigRecyclerView.layoutManager = lm
		binding.syncConfigRecyclerView.addItemDecoration(DividerItemDecoration(context, 1))
	}

	/**
	 * Init recycler view adapter.
	 * @param pSyncConfig The sync config.
	 */
	private fun initAdapter(pSyncConfig: SyncConfig) {
		// Cleared first, so each new config replaces the items instead of appending a second set.
		settingItemsList.clear()

		// Koin resolves the interactor lazily, on the first execute call below.
		val isUserFeatureAllowedInteractor: IsUserFeatureAllowedInteractor by inject()
		// Each switch is added only if its feature is allowed, so positions are not fixed: with
		// contacts disallowed, favorites sits at position 0.
		if(isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.IS_EXTERNAL_CONTACTS)) {
			val labelOrLocalString = UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_CONTACTS_LABEL, R.string.settings_sync_config_contacts_label)
			settingItemsList.add(
				SettingItemsAdapter.SettingSwitchItem(
					SyncConfigKey.CONTACTS.getKey(),
					labelOrLocalString,
					pSyncConfig.syncContacts,
					onSwitchChangeListener
				)
			)
		}
		if(isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.IS_EXTERNAL_FAVORITES)) {
			val labelOrLocalString = UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_FAVORITES_LABEL, R.string.settings_sync_config_favorites_label)
			settingItemsList.add(
				SettingItemsAdapter.SettingSwitchItem(
					SyncConfigKey.FAVORITES.getKey(),
					labelOrLocalString,
					pSyncConfig.syncFavorites,
					onSwitchChangeListener
				)
			)
		}
		if(isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.IS_EXTERNAL_SAVED_SEARCHES)) {
			val labelOrLocalString = UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_SAVED_SEARCHES_LABEL, R.string.settings_sync_config_saved_searches_label)
			settingItemsList.add(
				SettingItemsAdapter.SettingSwitchItem(
					SyncConfigKey.SAVED_SEARCHES.getKey(),
					labelOrLocalString,
					pSyncConfig.syncSavedSearches,
					onSwitchChangeListener
				)
			)
		}
		if(isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.IS_EXTERNAL_CARTS)) {
			val labelOrLocalString = UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_CARTS_LABEL, R.string.settings_sync_config_carts_label)
			settingItemsList.add(
				SettingItemsAdapter.SettingSwitchItem(
					SyncConfigKey.CARTS.getKey(),
					labelOrLocalString,
					pSyncConfig.syncCarts,
					onSwitchChangeListener
				)
			)
		}
		if(isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.IS_EXTERNAL_BRANDING)) {
			val labelOrLocalString = UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_BRANDING_LABEL, R.string.settings_sync_config_branding_label)
			settingItemsList.add(
				SettingItemsAdapter.SettingSwitchItem(
					SyncConfigKey.BRANDING.getKey(),
					labelOrLocalString,
					pSyncConfig.syncBranding,
					onSwitchChangeListener
				)
			)
		}

		// A new adapter is built for every config value, over the same list instance.
		val adapter = SettingItemsAdapter(activity, settingItemsList)
		binding.syncConfigRecyclerView.adapter = adapter
	}

	/**
	 * Update the sync config at the given list position.
	 */
	private fun updateSelectedValue(configIndex: Int, value: Boolean) {
		// configIndex must be a valid position in settingItemsList; the item's key, not the index,
		// tells the view model which setting changed.
		viewModel.updateSyncConfig(settingItemsList[configIndex].key, value)
	}

	/** Hold the list of sync config. */
	private val settingItemsList: MutableList<SettingItemsAdapter.SettingItem> = ArrayList()

	/** Switch item listener, used for when user toggle switch. */
	private val onSwitchChangeListener = object : SettingItemsAdapter.OnSwitchChangeListener {

		// Called with the adapter position of the toggled switch and its new state.
		override fun onSwitchChanged(pPosition: Int, pIsChecked: Boolean) {
			updateSelectedValue(pPosition, pIsChecked)
		}

		override fun getSwitchLabel(pPosition: Int, isChecked: Boolean): String {
			// Resolves the key at that position to choose the on or off description; an unknown
			// key gives an empty label.
			return when (SyncConfigKey.fromKey(settingItemsList[pPosition].key)) {
				SyncConfigKey.CONTACTS -> {
					if (isChecked) UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_CONTACTS_DESC_ON, R.string.settings_sync_config_contacts_desc_on)
					else UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_CONTACTS_DESC_OFF, R.string.settings_sync_config_contacts_desc_off)
				}
				SyncConfigKey.FAVORITES -> {
					if (isChecked) UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_FAVORITES_DESC_ON, R.string.settings_sync_config_favorites_desc_on)
					else UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_FAVORITES_DESC_OFF, R.string.settings_sync_config_favorites_desc_off)
				}
				SyncConfigKey.SAVED_SEARCHES -> {
					if (isChecked) UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_SAVED_SEARCHES_DESC_ON, R.string.settings_sync_config_saved_searches_desc_on)
					else UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_SAVED_SEARCHES_DESC_OFF, R.string.settings_sync_config_saved_searches_desc_off)
				}
				SyncConfigKey.CARTS -> {
					if (isChecked) UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_CARTS_DESC_ON, R.string.settings_sync_config_carts_desc_on)
					else UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_CARTS_DESC_OFF, R.string.settings_sync_config_carts_desc_off)
				}
				SyncConfigKey.BRANDING -> {
					if (isChecked) UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_BRANDING_DESC_ON, R.string.settings_sync_config_branding_desc_on)
					else UIUtil.getLabelOrLocalString(resources, LabelKey.SYNC_CONFIG_BRANDING_DESC_OFF, R.string.settings_sync_config_branding_desc_off)
				}
				else -> ""
			}
		}
	}
	companion object {
		/**
		* Returns a new instance of this fragment.
		*/
		fun newInstance(): SyncConfigFragment {
			// No arguments are passed; all state comes from the view model.
			return SyncConfigFragment()
		}
	}
}

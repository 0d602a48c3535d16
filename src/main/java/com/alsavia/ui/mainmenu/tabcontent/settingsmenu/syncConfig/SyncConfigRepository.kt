package com.alsavia.ui.mainmenu.tabcontent.settingsmenu.syncConfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quanelor.data.FetchDataError
import com.quanelor.remotedatasource.getrequests.GetRequest
import com.quanelor.remotedatasource.getrequests.NetworkRequestHelper
import com.alsavia.data.SyncConfig
import com.alsavia.network.SetSyncConfig
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.common.SingleLiveEvent

class SyncConfigRepository {

	private val syncConfigLiveData = MutableLiveData<SyncConfig>()
	private val errorLiveEvent = SingleLiveEvent<FetchDataError>()

	/**
	 * Fetch sync config.
	 */
	fun fetchSyncConfig() {
		// Read from local storage only.
		syncConfigLiveData.postValue(SettingsHelper.getSyncConfig())
	}

	/**
	 * @return The [LiveData] containing config sync list.
	 */
	fun getSyncConfig(): LiveData<SyncConfig> {
		return syncConfigLiveData
	}

	/**
	 * Update selected sync config for
	 * external site.
	 *
	 * @param configKey Config selected to update, key from [SyncConfigKey].
	 * @param isActive True if selected config must be active, false otherwise.
	 */
	fun updateSyncConfig(configKey: String, isActive: Boolean) {
		// With no config loaded yet, the change is dropped and nothing is sent.
		val syncConfigToSave = syncConfigLiveData.value ?: return

		when(SyncConfigKey.fromKey(configKey)) {
			SyncConfigKey.CONTACTS -> syncConfigToSave.syncContacts = isActive
			SyncConfigKey.FAVORITES -> syncConfigToSave.syncFavorites = isActive
			SyncConfigKey.SAVED_SEARCHES -> syncConfigToSave.syncSavedSearches = isActive
			SyncConfigKey.CARTS -> syncConfigToSave.syncCarts = isActive
			SyncConfigKey.BRANDING -> syncConfigToSave.syncBranding = isActive
			else -> {/* Do nothing */}
		}
		// The loaded object is changed in place and set again so observers get notified; setValue
		// needs the main thread.
		syncConfigLiveData.value = syncConfigToSave
		// Local storage is written only after the request succeeds; on error it keeps the old
		// values while the LiveData holds the new one.
		sendSaveConfigRequest(syncConfigToSave)
	}

	/**
	 * @return A [SingleLiveEvent] containing fetch data error.
	 */
	fun getFetchDataError(): SingleLiveEvent<FetchDataError> {
		return errorLiveEvent
	}

	/**
	 * Send network request to API for save user config.
	 * @param syncConfigToSave Sync config to save.
	 */
	private fun sendSaveConfigRequest(syncConfigToSave: SyncConfig) {
		// The callback keeps that same mutable object, so a toggle made before this response
		// arrives is included in what gets stored locally.
		val setSyncConfig = SetSyncConfig(syncConfigToSave, object : SetSyncConfig.Response {
			override fun onResponse(request: GetRequest) {
				// Persist the saved config locally.
				SettingsHelper.saveSyncConfig(syncConfigToSave)
			}

			override fun onResponseWithError(request: GetRequest, pCode: Int, pTitle: String, pMessage: String): Boolean {
				errorLiveEvent.postValue(FetchDataError(pCode, pTitle, pMessage))
				return false
			}
		})
		NetworkRequestHelper.getInstance().addToRequestQueue(setSyncConfig)
	}
}

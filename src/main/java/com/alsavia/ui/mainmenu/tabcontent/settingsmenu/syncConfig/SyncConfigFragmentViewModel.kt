/*
 * Holds the sync settings screen's state by delegating to the repository. The repository is told
 * to fetch when the view model is built. The screen observes the config and fetch errors as
 * LiveData and sends single toggles back.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu.syncConfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alsavia.data.SyncConfig
import com.quanelor.data.FetchDataError

/**
 * The sync settings screen's state, read and written through [SyncConfigRepository].
 */
class SyncConfigFragmentViewModel(private val repository: SyncConfigRepository = SyncConfigRepository()) : ViewModel() {
    init {
        // The fetch starts at construction, before any observer attaches through getSyncConfig.
        repository.fetchSyncConfig()
    }

    fun getSyncConfig(): LiveData<SyncConfig> = repository.getSyncConfig()

    fun getFetchDataError(): LiveData<FetchDataError> = repository.getFetchDataError()

    /**
     * Changes one config key at a time.
     */
    fun updateSyncConfig(configKey: String, isActive: Boolean) = repository.updateSyncConfig(configKey, isActive)
}

/**
 * Builds the view model with its default repository, whatever class is requested.
 */
class SyncConfigViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SyncConfigFragmentViewModel() as T
}

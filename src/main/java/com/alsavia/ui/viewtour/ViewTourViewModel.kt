package com.alsavia.ui.viewtour

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanelor.data.ViewTourConfig
import com.quanelor.interactor.remoteconfig.GetAllViewTourConfigInteractor
import kotlinx.coroutines.launch

/**
 * The pages of the view tour, from the remote config; loaded once, so observers added later get the same list.
 */
class ViewTourViewModel(private val getAllViewTourConfigInteractor: GetAllViewTourConfigInteractor) : ViewModel() {
    private val _viewTourConfigs = MutableLiveData<List<ViewTourConfig>>()
    val viewTourConfigs: LiveData<List<ViewTourConfig>> = _viewTourConfigs
    private var loading = false

    fun initViewTourConfigs() {
        if (loading) return
        loading = true
        viewModelScope.launch {
            _viewTourConfigs.value = runCatching { getAllViewTourConfigInteractor.execute() }.getOrDefault(emptyList())
        }
    }
}

package com.alsavia.ui.viewtour

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanelor.data.ViewTourConfig
import com.quanelor.interactor.remoteconfig.GetAllViewTourConfigInteractor
import kotlinx.coroutines.launch

class ViewTourViewModel(
    private val getAllViewTourConfigInteractor: GetAllViewTourConfigInteractor,
) : ViewModel() {

    private val _viewTourConfigs = MutableLiveData<List<ViewTourConfig>>()
    val viewTourConfigs: LiveData<List<ViewTourConfig>> = _viewTourConfigs

    fun initViewTourConfigs() {
        viewModelScope.launch {
            _viewTourConfigs.value = getAllViewTourConfigInteractor.execute()
        }
    }
}

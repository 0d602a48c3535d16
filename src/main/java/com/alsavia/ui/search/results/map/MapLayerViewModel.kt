/*
 * Holds the map's layer choices as two state flows: the base map type and the key of the chosen
 * Realist layer. From these it derives the flows the map fragment observes, namely the option
 * lists, the legend and the legend's visibility. selectOption is the only method that changes this
 * state, and it also saves a chosen map type. Loading, exception, the enabled flag and the parcel
 * points are fixed values here.
 */
package com.alsavia.ui.search.results.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alsavia.ui.common.BaseViewModel
import com.quanelor.data.search.LatLng
import com.quanelor.data.searchresult.map.MapType
import com.quanelor.data.searchresult.map.layer.LegendState
import com.quanelor.data.searchresult.map.layer.MapLayerOption
import com.quanelor.data.searchresult.map.layer.MapLegend
import com.quanelor.datasource.local.search.lastsearch.config.LastSearchConfigLocalDataSource
import com.quanelor.interactor.search.lastsearch.config.GetRememberLastMapSearchTypeInteractor
import com.quanelor.interactor.searchresult.map.layer.HasRealistPermissionInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The map's layers: one base map type, and for users granted Realist one of its layers at most, whose legend shows
 * while it is on. The base map type starts as the one last shown when the user's preferences remember it.
 */
class MapLayerViewModel(
    private val hasRealistPermissionInteractor: HasRealistPermissionInteractor,
    getRememberLastMapSearchTypeInteractor: GetRememberLastMapSearchTypeInteractor,
    private val lastSearchConfigLocalDataSource: LastSearchConfigLocalDataSource,
) : BaseViewModel() {

    /**
     * Never changed here, so loading stays false and no exception is posted.
     */
    val loading: LiveData<Boolean> = MutableLiveData(false)
    val exception: LiveData<Throwable?> = MutableLiveData()

    /**
     * The stored name is used only when the remember interactor returns true and the name matches
     * a MapType. A stored "TERRAIN" gives TERRAIN; an unknown name, or remembering switched off,
     * gives NORMAL.
     */
    private val selectedMapType = MutableStateFlow(
        lastSearchConfigLocalDataSource.getLastMapSearchType()?.takeIf { getRememberLastMapSearchTypeInteractor.execute() }
            ?.let { last -> MapType.values().firstOrNull { it.name == last } } ?: MapType.NORMAL
    )
    private val selectedRealistLayer = MutableStateFlow<String?>(null)

    val mapLayerEnabled: Flow<Boolean> = flowOf(true)
    val mapType: Flow<MapType> = selectedMapType
    val baseMapLayerOptions: Flow<List<MapLayerOption>> =
        selectedMapType.map { type -> MapType.values().map { MapLayerOption(it.name, it == type) } }
    val realistMapLayerOptions: Flow<List<MapLayerOption>> = selectedRealistLayer.map { selected ->
        if (isRealistAllowed()) REALIST_LEGENDS.keys.map { MapLayerOption(it, it == selected) } else emptyList()
    }
    val selectedParcelPolygonPoints: Flow<List<LatLng>> = flowOf(emptyList())
    /**
     * No layer selected (null) gives an empty MapLegend.
     */
    val legend: Flow<MapLegend> = selectedRealistLayer.map { REALIST_LEGENDS[it] ?: MapLegend() }
    val legendVisibilityState: Flow<LegendState> =
        selectedRealistLayer.map { if (it == null) LegendState.HIDDEN else LegendState.VISIBLE }

    /** A base map type replaces the one shown; a Realist layer is switched on, or off when it is on. */
    fun selectOption(key: String) {
        // Map type names are matched first. A chosen type is saved whether or not remembering is
        // on, because that setting affects only the read at start.
        MapType.values().firstOrNull { it.name == key }?.let {
            selectedMapType.value = it
            lastSearchConfigLocalDataSource.setLastMapSearchType(key)
            return
        }
        if (key in REALIST_LEGENDS && isRealistAllowed()) {
            // Picking the layer that is already on gives null and turns it off, while picking
            // another layer replaces it, so at most one layer is on. With PARCELS on, picking
            // PARCELS turns it off and picking FLOOD_ZONES switches to FLOOD_ZONES.
            selectedRealistLayer.value = key.takeIf { it != selectedRealistLayer.value }
        }
    }

    private fun isRealistAllowed() = hasRealistPermissionInteractor.execute()

    companion object {
        // These keys are both the Realist option keys shown in the menu and the lookup used for
        // their legends.
        val REALIST_LEGENDS = mapOf(
            "PARCELS" to MapLegend(listOf(MapLegend.Item("Parcel boundary", 0xFFE4572E.toInt()))),
            "FLOOD_ZONES" to MapLegend(
                listOf(MapLegend.Item("High risk", 0xFF1B3A5C.toInt()), MapLegend.Item("Moderate risk", 0xFF6FA8DC.toInt()))
            ),
        )
    }
}

package com.alsavia.ui.search.results.map

import androidx.lifecycle.lifecycleScope
import com.quanelor.data.search.LatLng
import com.quanelor.data.searchresult.map.MapType
import com.quanelor.data.searchresult.map.layer.LegendState
import com.quanelor.data.searchresult.map.layer.MapLayerOption
import com.quanelor.data.searchresult.map.layer.MapLegend
import com.alsavia.ui.search.results.SearchResultsBaseFragment
import kotlin.Lazy
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**A [SearchResultsBaseFragment] with a [MapLayerViewModel] */
abstract class BaseMapFragment : SearchResultsBaseFragment() {

    /**
     * Resolved on first access to value, which happens only when initMapLayerViewModel runs, so
     * the view model is not created before then.
     */
    protected val mapLayerViewModel: Lazy<MapLayerViewModel> = viewModel()

    /**
     * Initializes the observation of the map layer view model.
     */
    protected fun initMapLayerViewModel() {
        // Call once per view, because the observers and collectors bind to viewLifecycleOwner,
        // which throws without a view. They end with that view, so a new view calls this again.
        observeLoading()
        observeException()
        observeMapLayerEnabled()
        observeMapType()
        observeBaseMapLayerOptions()
        observeRealistMapLayerOptions()
        observeSelectedParcelPolygonPoints()
        observeLayerLegend()
        observeLayerLegendVisibilityState()
    }

    /**
     * #################### Observation ####################
     */

    private fun observeLoading() {
        lifecycleScope.launch {
            // The observer is removed when the view is destroyed. Wrapping it in launch only moves
            // registration onto the main dispatcher that LiveData requires.
            mapLayerViewModel.value.loading.observe(viewLifecycleOwner) { loading ->
                handleLoading(loading)
            }
        }
    }

    private fun observeException() {
        lifecycleScope.launch {
            mapLayerViewModel.value.exception.observe(viewLifecycleOwner) {
                // A null exception carries nothing to handle, so it is skipped.
                if (it != null) {
                    handleException(it)
                }
            }
        }
    }

    /**
     * Flow collectors are tied to the view's lifecycle, like the LiveData observers above. They
     * stop when the view is destroyed.
     */
    private fun observeMapLayerEnabled() = viewLifecycleOwner.lifecycleScope.launch {
        // collectLatest cancels a handler still suspended when a newer value arrives. These
        // handlers do not suspend, so each one runs to completion.
        mapLayerViewModel.value.mapLayerEnabled.collectLatest {
            handleMapOptionIconState(it)
        }
    }

    private fun observeMapType() = viewLifecycleOwner.lifecycleScope.launch {
        mapLayerViewModel.value.mapType.collectLatest {
            handleMapType(it)
        }
    }

    private fun observeBaseMapLayerOptions() = viewLifecycleOwner.lifecycleScope.launch {
        mapLayerViewModel.value.baseMapLayerOptions.collectLatest {
            handleBaseMapLayer(it)
        }
    }

    private fun observeRealistMapLayerOptions() = viewLifecycleOwner.lifecycleScope.launch {
        mapLayerViewModel.value.realistMapLayerOptions.collectLatest {
            handleRealistMapLayer(it)
        }
    }

    private fun observeSelectedParcelPolygonPoints() = viewLifecycleOwner.lifecycleScope.launch {
        mapLayerViewModel.value.selectedParcelPolygonPoints.collectLatest {
            handleSelectedParcelPolygonPoints(it)
        }
    }

    private fun observeLayerLegend() = viewLifecycleOwner.lifecycleScope.launch {
        mapLayerViewModel.value.legend.collectLatest {
            handleLayerLegend(it)
        }
    }

    private fun observeLayerLegendVisibilityState() = viewLifecycleOwner.lifecycleScope.launch {
        mapLayerViewModel.value.legendVisibilityState.collectLatest {
            handleLayerLegendVisibilityState(it)
        }
    }

    /**
     * #################### Handles ####################
     */

    /**
     * Fires when the loader status is changed.
     * @param loading whether the loader is activated or not.
     */
    abstract fun handleLoading(loading: Boolean)

    /**
     * Fires when an error occurs.
     * @param throwable the [Throwable] that occurred.
     */
    abstract fun handleException(throwable: Throwable)

    /**
     * Fires when the map layer enabled state is changed.
     * @param enabled whether the map option icon is enabled or not.
     */
    abstract fun handleMapOptionIconState(enabled: Boolean)

    /**
     * Fires when the map type is changed.
     * @param mapType the current [MapType].
     */
    abstract fun handleMapType(mapType: MapType)

    /**
     * Fires when the base map layer is changed.
     * @param mapLayerOptions the list of [MapLayerOption].
     */
    abstract fun handleBaseMapLayer(mapLayerOptions: List<MapLayerOption>)

    /**
     * Fires when the realist map layer are changed.
     * @param mapLayerOptions the list of [MapLayerOption].
     */
    abstract fun handleRealistMapLayer(mapLayerOptions: List<MapLayerOption>)

    /**
     * Fires when the points of the selected parcel are changed.
     * @param polygonPoints the list of [LatLng].
     */
    abstract fun handleSelectedParcelPolygonPoints(polygonPoints: List<LatLng>)

    /**
     * Fires when the legend is received.
     * @param legend the [MapLegend].
     */
    abstract fun handleLayerLegend(legend: MapLegend)

    /**
     * Fires when the legend view is expanded / collapsed.
     * @param visibilityState the [LegendState].
     */
    abstract fun handleLayerLegendVisibilityState(visibilityState: LegendState)

}

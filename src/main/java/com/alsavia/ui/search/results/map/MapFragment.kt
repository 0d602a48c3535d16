/*
 * Shows search results as markers on a Google map, filling the same results role as the list.
 * notifyListingsSearchResultsChanged keeps only the listings that have both coordinates and
 * redraws them. Drawing waits until onMapReady supplies the map, so results that arrive earlier
 * are drawn at that point. Once results have been shown, each camera stop turns the visible bounds
 * into a viewport string and asks the listener to search it. Map type, layer options, legend and
 * parcel polygon arrive through the handle overrides of the base class, and the layer menu sends a
 * picked option back to the layer view model.
 */
package com.alsavia.ui.search.results.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import com.alsavia.R
import com.alsavia.network.error.ServiceErrorObserver
import com.alsavia.ui.search.results.ListingOpenStartState
import com.alsavia.ui.search.results.SearchResultsBaseFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.search.LatLng
import com.quanelor.data.search.results.ListingSearchResults
import com.quanelor.data.search.suggestion.Place
import com.quanelor.data.searchresult.map.MapType
import com.quanelor.data.searchresult.map.layer.LegendState
import com.quanelor.data.searchresult.map.layer.MapLayerOption
import com.quanelor.data.searchresult.map.layer.MapLegend
import com.quanelor.remotedatasource.common.RemoteServiceUtil
import com.google.android.gms.maps.model.LatLng as MapLatLng

/**
 * The results as pins on a Google map. Where the map cannot be shown (no Google Play services), the pins, the
 * viewport, the layers and the legend are still kept, and a pin still opens its listing.
 */
open class MapFragment : BaseMapFragment(), OnMapReadyCallback {

    /**
     * Keys are the enum names, so LISTING gives "LISTING".
     */
    enum class ArgumentKey {
        LISTING;

        fun getKey(): String = name
    }

    /**
     * The host must implement this to receive viewport updates and to decide on recentring. When
     * mCallback is any other type, listener is null and those calls are skipped.
     */
    interface OnFragmentEventListener : SearchResultsBaseFragment.OnFragmentEventListener {
        val polygonCriteria: String?
        val isLastSearchCriteriaExist: Boolean
        val initialCriteriaViewport: String?
        val lastSearchCriteriaViewport: String?
        val placeSelection: Place?
        fun updateViewPort(pViewPort: String?, pFireSearch: Boolean)
        fun clearPolygon(viewPort: String?, mustFireSearch: Boolean)
        fun clearPlaceSelection()
        fun openMultiListingView(listingIds: MutableList<String?>)
        fun saveLastSearchCriteria()
        fun notifyAreaTooLarge()
        fun updatePolygon(viewPort: String?, polygon: String?)
        fun mustRecenterToSeeAllMarkersOnMap(): Boolean
        fun setInitialViewportInSearchCriteria(viewPort: String?)
        fun clearLastMapSearchCriteria()
    }

    /**
     * Null until onMapReady, and it stays null when Play services are missing, so every map call
     * is skipped in that case.
     */
    private var map: GoogleMap? = null
    private var layerOptions = emptyList<MapLayerOption>()
    private var realistOptions = emptyList<MapLayerOption>()
    /**
     * Set by the first results. Before that, no camera idle listener is installed.
     */
    private var resultsShown = false

    /** The listings shown as pins: those of the results that have a position. */
    var pins: List<ListingSummary> = emptyList()
        private set

    /**
     * Resolved on each use, so it follows whatever callback is current.
     */
    private val listener get() = mCallback as? OnFragmentEventListener

    override fun onCreateView(pInflater: LayoutInflater, pContainer: ViewGroup?, pSaved: Bundle?): View? =
        pInflater.inflate(R.layout.search_results_map_frag, pContainer, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without Play services only the unavailable text shows, but the layer button and the
        // layer view model are still set up.
        val available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS
        view.findViewById<View>(R.id.mapUnavailableTextView).visibility = if (available) View.GONE else View.VISIBLE
        if (available) {
            // Reuses the child map fragment restored after recreation. Otherwise it adds one with
            // commitNow, so getMapAsync can be called on it right away.
            val mapFragment = childFragmentManager.findFragmentById(R.id.mapContainer) as SupportMapFragment?
                ?: SupportMapFragment.newInstance().also { childFragmentManager.beginTransaction().replace(R.id.mapContainer, it).commitNow() }
            mapFragment.getMapAsync(this)
        }
        view.findViewById<View>(R.id.mapLayersButton).setOnClickListener(::showLayerMenu)
        initMapLayerViewModel()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Returning true consumes the click, so the map's default marker behaviour does not also
        // run. The tag holds the listing id that showPins set.
        googleMap.setOnMarkerClickListener { marker -> onPinClicked(marker.tag as String); true }
        showPins()
    }

    override fun notifyListingsSearchResultsChanged(listingSearchResults: ListingSearchResults) {
        // Listings missing either coordinate are left out, which lets showPins use !! on both.
        pins = listingSearchResults.listings.filter { it.latitude != null && it.longitude != null }
        resultsShown = true
        showPins()
    }

    /** The area shown is searched once the first results are placed, not the default world view before them. */
    private fun showPins() {
        val googleMap = map ?: return
        // Removes all markers and shapes, including any parcel polygon drawn earlier.
        googleMap.clear()
        pins.forEach { listing ->
            googleMap.addMarker(MarkerOptions().position(MapLatLng(listing.latitude!!, listing.longitude!!)).title(listing.address))?.tag = listing.id
        }
        // Recentres unless the listener answers false, and also recentres when there is no
        // listener. The bounds are padded by 48 pixels.
        if (pins.isNotEmpty() && listener?.mustRecenterToSeeAllMarkersOnMap() != false) {
            val bounds = LatLngBounds.builder().apply { pins.forEach { include(MapLatLng(it.latitude!!, it.longitude!!)) } }.build()
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 48))
        }
        // Set on every redraw, replacing the previous idle listener.
        if (resultsShown) googleMap.setOnCameraIdleListener { onViewportChanged(googleMap.projection.visibleRegion.latLngBounds) }
    }

    /** The pin's listing opens, among the pins. */
    fun onPinClicked(listingId: String) {
        // Ids that are not among the pins are ignored.
        pins.firstOrNull { it.id == listingId }?.let { mCallback?.openListingView(it, ListingOpenStartState.COLLAPSED) }
    }

    /** The area now shown becomes the search's viewport: "south,west,north,east". */
    fun onViewportChanged(bounds: LatLngBounds) {
        // Joins two getLatLngString results with a comma: the south-west corner first, then the
        // north-east corner.
        val viewport = RemoteServiceUtil.getLatLngString(bounds.southwest.latitude, bounds.southwest.longitude) + "," +
            RemoteServiceUtil.getLatLngString(bounds.northeast.latitude, bounds.northeast.longitude)
        // Passing true asks the listener to run the search for the new viewport.
        listener?.updateViewPort(viewport, true)
    }

    private fun showLayerMenu(anchor: View) {
        PopupMenu(requireContext(), anchor).apply {
            (layerOptions + realistOptions).forEachIndexed { index, option ->
                menu.add(0, index, index, option.key.lowercase().replace('_', ' ')).apply { isCheckable = true; isChecked = option.isSelected }
            }
            setOnMenuItemClickListener { item ->
                mapLayerViewModel.value.selectOption((layerOptions + realistOptions)[item.itemId].key)
                true
            }
        }.show()
    }

    override fun notifyLoading(pHideUi: Boolean) {
        view?.findViewById<View>(R.id.mapProgressBar)?.visibility = if (pHideUi) View.VISIBLE else View.GONE
    }

    override fun onFilterCountChanged(filterCount: Int) {}

    /**
     * Loading true shows the progress bar.
     */
    override fun handleLoading(loading: Boolean) = notifyLoading(loading)

    /**
     * Errors from the layer view model are shown through ServiceErrorObserver over the activity.
     */
    override fun handleException(throwable: Throwable) =
        ServiceErrorObserver(requireActivity(), parentFragmentManager).onChanged(throwable)

    override fun handleMapOptionIconState(enabled: Boolean) {
        view?.findViewById<View>(R.id.mapLayersButton)?.isEnabled = enabled
    }

    override fun handleMapType(mapType: MapType) {
        // With no map yet, the type is not applied and no field keeps it for later. SATELLITE maps
        // to the hybrid type, which draws roads and labels over the imagery.
        map?.mapType = when (mapType) {
            MapType.NORMAL -> GoogleMap.MAP_TYPE_NORMAL
            MapType.SATELLITE -> GoogleMap.MAP_TYPE_HYBRID
            MapType.TERRAIN -> GoogleMap.MAP_TYPE_TERRAIN
        }
    }

    override fun handleBaseMapLayer(mapLayerOptions: List<MapLayerOption>) {
        // Stored only for the next time the layer menu opens; a menu that is already open keeps
        // the old options.
        layerOptions = mapLayerOptions
    }

    override fun handleRealistMapLayer(mapLayerOptions: List<MapLayerOption>) {
        realistOptions = mapLayerOptions
    }

    override fun handleSelectedParcelPolygonPoints(polygonPoints: List<LatLng>) {
        // An empty point list draws nothing. Each non-empty list adds a polygon without removing
        // earlier ones, until showPins clears the map.
        if (polygonPoints.isNotEmpty()) map?.addPolygon(PolygonOptions().addAll(polygonPoints.map { MapLatLng(it.latitude, it.longitude) }))
    }

    override fun handleLayerLegend(legend: MapLegend) {
        // Rebuilds the legend from scratch for each legend received, with one row per item showing
        // its colour and label.
        val legendLayout = view?.findViewById<ViewGroup>(R.id.mapLegendLayout) ?: return
        legendLayout.removeAllViews()
        legend.items.forEach { item ->
            val row = layoutInflater.inflate(R.layout.map_legend_item, legendLayout, false)
            row.findViewById<View>(R.id.legendColorView).setBackgroundColor(item.color)
            row.findViewById<TextView>(R.id.legendLabelTextView).text = item.label
            legendLayout.addView(row)
        }
    }

    override fun handleLayerLegendVisibilityState(visibilityState: LegendState) {
        // Any state other than VISIBLE hides the legend.
        view?.findViewById<View>(R.id.mapLegendLayout)?.visibility = if (visibilityState == LegendState.VISIBLE) View.VISIBLE else View.GONE
    }
}

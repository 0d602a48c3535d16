package com.quanelor.data.city

import com.quanelor.data.city.area.AreaKey

/**
 * A city and the keys of those of its areas that were chosen; none means the whole city.
 */
data class CityAreasKey(val cityKey: CityKey, val areaKeys: List<AreaKey> = emptyList())

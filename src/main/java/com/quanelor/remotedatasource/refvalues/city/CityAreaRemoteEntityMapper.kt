package com.quanelor.remotedatasource.refvalues.city

import com.quanelor.data.city.CityAreasKey
import com.quanelor.data.city.CityKey
import com.quanelor.data.city.area.Area
import com.quanelor.data.city.area.AreaKey

/**
 * Map city areas ext to a city areas!
 */
internal class CityAreaRemoteEntityMapper {

    /**
     * Convert an array of format cityKey || areaKey to Array of CityAreasKey
     * Keep in mind the area part may be missing
     */
    fun toCityAreasKeys(cityAreasKeys: List<String>): List<CityAreasKey> {
        // Entries that share a CityKey are merged. For example, ["A||x", "A||y"] gives a single
        // city A with areas [x, y].
        val cityAreasKeyMap = mutableMapOf<CityKey, MutableList<AreaKey>>()
        cityAreasKeys.forEach {
            // A string with two or more separators falls to the else branch, and only its first
            // part is used as the city.
            val cityOrCityArea = it.split("||")

            val cityAreaKey = if (cityOrCityArea.size == 2)
                CityAreasKey(CityKey(cityOrCityArea[0]), listOf(AreaKey(cityOrCityArea[1])))
            else
                CityAreasKey(CityKey(cityOrCityArea[0]))

            if (!cityAreasKeyMap.containsKey(cityAreaKey.cityKey))
                cityAreasKeyMap[cityAreaKey.cityKey] = mutableListOf()

            cityAreasKeyMap[cityAreaKey.cityKey]?.addAll(cityAreaKey.areaKeys)
        }
        // mutableMapOf keeps insertion order, so cities come out in the order first seen.
        val returnValues = MutableList(cityAreasKeyMap.keys.size) { index ->
            val city = cityAreasKeyMap.keys.elementAt(index)
            CityAreasKey(city, cityAreasKeyMap[city]?.toList() ?: listOf())
        }
        return returnValues.toList()
    }

    fun toAreas(cityAreaKeys: List<String>): List<Area> {
        val areas = mutableListOf<Area>()
        cityAreaKeys.forEach {
            val cityAndArea = it.split("||")
            // Without exactly one separator, the whole raw string becomes the area key.
            if (cityAndArea.size == 2)
                areas.add(Area(AreaKey(cityAndArea[1]))) //TODO: Returns only the areaKey now & no name
            else
                areas.add(Area(AreaKey(it), "")) //TODO: Returns only the areaKey now & no name
        }

        return areas.toList()
    }
}

/*
 * Checks how CityAreaRemoteEntityMapper splits keys written as a city, a double bar and an area.
 */
package com.quanelor

import com.quanelor.data.city.CityAreasKey
import com.quanelor.data.city.CityKey
import com.quanelor.data.city.area.Area
import com.quanelor.data.city.area.AreaKey
import com.quanelor.remotedatasource.refvalues.city.CityAreaRemoteEntityMapper
import org.junit.Assert.assertEquals
import org.junit.Test

class CityAreaRemoteEntityMapperTest {

    private val mapper = CityAreaRemoteEntityMapper()

    @Test
    fun areasAreGroupedByCityInTheOrderFirstSeen() {
        // Grouping keeps first-seen city order: B||1, A||2, B||3, A gives B with 1 and 3, then A
        // with 2. A bare A adds no area, and a key with two separators yields its city with no
        // area.
        assertEquals(
            listOf(
                CityAreasKey(CityKey("B"), listOf(AreaKey("1"), AreaKey("3"))),
                CityAreasKey(CityKey("A"), listOf(AreaKey("2"))),
            ),
            mapper.toCityAreasKeys(listOf("B||1", "A||2", "B||3", "A")),
        )
        assertEquals(listOf(CityAreasKey(CityKey("A"))), mapper.toCityAreasKeys(listOf("A||x||y")))
    }

    @Test
    fun anAreaIsThePartAfterTheCityOrElseTheWholeKey() {
        // toAreas takes the part after a single separator and otherwise uses the whole string as
        // the area key.
        assertEquals(
            listOf(Area(AreaKey("x")), Area(AreaKey("A")), Area(AreaKey("A||x||y"))),
            mapper.toAreas(listOf("C||x", "A", "A||x||y")),
        )
    }
}

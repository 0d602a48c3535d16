/*
 * An area by its key, with a name that defaults to empty.
 */
package com.quanelor.data.city.area

data class Area(val areaKey: AreaKey, val name: String = "")

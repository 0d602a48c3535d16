package com.quanelor.data.search.suggestion

import java.io.Serializable

/**
 * An area or city a search can be limited to, with its bounds.
 */
data class Emplacement(
    val id: String = "",
    val label: String = "",
    val searchTag: String? = null,
    val south: Double = 0.0,
    val west: Double = 0.0,
    val north: Double = 0.0,
    val east: Double = 0.0,
) : Serializable {
    fun getLabelWithSearchTag(): String = if (searchTag.isNullOrEmpty()) label else "$label ($searchTag)"
}

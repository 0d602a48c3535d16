package com.quanelor.data.search.suggestion

import java.io.Serializable

/** A place (a point of interest) as suggested, before its details are fetched. */
data class PlaceSummary(val id: String = "", val name: String = "", val address: String? = null) : Serializable

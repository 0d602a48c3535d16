package com.quanelor.data.facebook

/**
 * A kind of listing event that can be posted to the agent's Facebook page on its own.
 */
data class AutoPostType(val key: String, val label: String)

package com.alsavia.data

import java.io.Serializable

/**
 * The agent's criteria for comparable sales, by name.
 */
data class ComparableConfig(val criteria: HashMap<String, String>) : Serializable

package com.quanelor.data

/**
 * The team the signed-in agent belongs to.
 */
data class TeamInfo(val id: String, val name: String)

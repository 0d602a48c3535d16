package com.quanelor.datasource.local.agent

/**
 * Whether the agent's listing lists include the listings of the agent's team.
 */
interface TeamListingsLocalDataSource {
    fun isEnabled(): Boolean
    fun setEnabled(enabled: Boolean)
}

/*
 * Stores the team-listings switch as a boolean in shared preferences, in the same file the other
 * local data sources here use.
 */
package com.quanelor.localdatasource.agent

import android.content.Context
import com.quanelor.datasource.local.agent.TeamListingsLocalDataSource

class TeamListingsLocalDataSourceImpl(
    private val context: Context
) : TeamListingsLocalDataSource {

    companion object {
        private const val TEAM_LISTINGS_ENABLED = "team_listings_enabled"
    }

    /**
     * False until setEnabled has been called.
     */
    override fun isEnabled() =
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).getBoolean(TEAM_LISTINGS_ENABLED, false)

    override fun setEnabled(enabled: Boolean) {
        // apply() writes to disk in the background; isEnabled sees the new value at once.
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).edit()
            .putBoolean(TEAM_LISTINGS_ENABLED, enabled).apply()
    }
}

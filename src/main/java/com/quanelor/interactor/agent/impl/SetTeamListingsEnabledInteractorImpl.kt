/*
 * Passes the flag straight to TeamListingsLocalDataSource.setEnabled;
 * IsTeamListingsEnabledInteractorImpl reads it back through isEnabled on that data source type.
 */
package com.quanelor.interactor.agent.impl

import com.quanelor.datasource.local.agent.TeamListingsLocalDataSource
import com.quanelor.interactor.agent.SetTeamListingsEnabledInteractor

class SetTeamListingsEnabledInteractorImpl(
    private val teamListingsLocalDataSource: TeamListingsLocalDataSource
) : SetTeamListingsEnabledInteractor {
    override fun execute(enabled: Boolean) = teamListingsLocalDataSource.setEnabled(enabled)
}

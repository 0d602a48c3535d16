/*
 * Answers the team listings flag by reading TeamListingsLocalDataSource.isEnabled directly on each
 * call, with no caching or other checks.
 */
package com.quanelor.interactor.agent.impl

import com.quanelor.datasource.local.agent.TeamListingsLocalDataSource
import com.quanelor.interactor.agent.IsTeamListingsEnabledInteractor

class IsTeamListingsEnabledInteractorImpl(
    private val teamListingsLocalDataSource: TeamListingsLocalDataSource
) : IsTeamListingsEnabledInteractor {
    override fun execute() = teamListingsLocalDataSource.isEnabled()
}

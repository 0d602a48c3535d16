/*
 * Returns the team info held by TeamInfoLocalDataSource unchanged, null included.
 */
package com.quanelor.interactor.user.current.impl

import com.quanelor.datasource.local.user.userinfo.TeamInfoLocalDataSource
import com.quanelor.interactor.user.current.GetTeamInfoInteractor

class GetTeamInfoInteractorImpl(
    private val teamInfoLocalDataSource: TeamInfoLocalDataSource,
) : GetTeamInfoInteractor {
    override fun execute() = teamInfoLocalDataSource.get()
}

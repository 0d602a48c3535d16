package com.quanelor.interactor.user.current

import com.quanelor.data.TeamInfo

/**
 * Contract returning the stored team info, or null when none is held.
 */
interface GetTeamInfoInteractor {
    fun execute(): TeamInfo?
}

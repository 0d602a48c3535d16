package com.quanelor.remotedatasource.user

import com.quanelor.data.TeamInfo

class TeamInfoRemoteEntityMapper {
    /**
     * A team without an id is no team.
     */
    fun toModel(entity: TeamInfoRemoteEntity): TeamInfo? =
        entity.id?.takeIf { it.isNotBlank() }?.let { TeamInfo(id = it, name = entity.name.orEmpty()) }
}

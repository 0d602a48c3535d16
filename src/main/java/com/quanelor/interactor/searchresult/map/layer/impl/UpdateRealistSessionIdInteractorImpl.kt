/*
 * Builds a RealistSessionId with System.currentTimeMillis as creationTime and a random UUID string
 * as sessionId, then sets it in the local source.
 */
package com.quanelor.interactor.searchresult.map.layer.impl

import com.quanelor.data.searchresult.map.realist.RealistSessionId
import com.quanelor.datasource.local.realist.RealistSessionIdLocalDataSource
import com.quanelor.interactor.searchresult.map.layer.UpdateRealistSessionIdInteractor
import java.util.UUID

/**
 * Starts a new realist session: a fresh identifier created now.
 */
class UpdateRealistSessionIdInteractorImpl(
    private val realistSessionIdLocalDataSource: RealistSessionIdLocalDataSource,
) : UpdateRealistSessionIdInteractor {
    /**
     * Nothing is kept in memory here. Each call writes a new value, so repeated calls produce
     * different ids.
     */
    override fun execute() = realistSessionIdLocalDataSource.set(
        RealistSessionId(creationTime = System.currentTimeMillis(), sessionId = UUID.randomUUID().toString())
    )
}

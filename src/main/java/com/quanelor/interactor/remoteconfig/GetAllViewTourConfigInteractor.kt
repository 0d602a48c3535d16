/*
 * Declares a suspending read of ViewTourConfig entries, filtered by language.
 */
package com.quanelor.interactor.remoteconfig

import com.quanelor.data.ViewTourConfig

interface GetAllViewTourConfigInteractor {
    suspend fun execute(): List<ViewTourConfig>
}

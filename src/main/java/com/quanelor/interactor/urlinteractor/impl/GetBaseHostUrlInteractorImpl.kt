package com.quanelor.interactor.urlinteractor.impl

import com.quanelor.datasource.local.urls.OverridenUrlLocalDataSource
import com.quanelor.interactor.board.GetCurrentBoardInteractor
import com.quanelor.interactor.urlinteractor.GetApplicationConfigBaseHostUrlInteractor
import com.quanelor.interactor.urlinteractor.GetBaseHostUrlInteractor

/**
 * The overridden URL when one is stored, else the application config's URL for the current host
 * type. Every board is served from the same base URL.
 */
class GetBaseHostUrlInteractorImpl(
    private val overridenUrlLocalDataSource: OverridenUrlLocalDataSource,
    private val getCurrentBoardInteractor: GetCurrentBoardInteractor,
    private val getApplicationConfigBaseHostUrlInteractor: GetApplicationConfigBaseHostUrlInteractor,
) : GetBaseHostUrlInteractor {
    override fun execute(): String =
        overridenUrlLocalDataSource.getHttpsUrl() ?: getApplicationConfigBaseHostUrlInteractor.execute()
}

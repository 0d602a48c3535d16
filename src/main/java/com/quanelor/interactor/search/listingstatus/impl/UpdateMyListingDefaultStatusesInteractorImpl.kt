/*
 * Hands the whole status key set to the local source's update in one call. An empty set is passed
 * through as it is.
 */
package com.quanelor.interactor.search.listingstatus.impl

import com.quanelor.datasource.local.search.listingstatus.MyListingDefaultStatusesLocalDataSource
import com.quanelor.interactor.search.listingstatus.UpdateMyListingDefaultStatusesInteractor

class UpdateMyListingDefaultStatusesInteractorImpl(
    private val myListingDefaultStatusesLocalDataSource: MyListingDefaultStatusesLocalDataSource
) : UpdateMyListingDefaultStatusesInteractor {
    override fun execute(statusKeys: Set<String>) = myListingDefaultStatusesLocalDataSource.update(statusKeys)
}

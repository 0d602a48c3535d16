/*
 * Returns the default status key set straight from its local source. Because it is a Set, it holds
 * no duplicate keys.
 */
package com.quanelor.interactor.search.listingstatus.impl

import com.quanelor.datasource.local.search.listingstatus.MyListingDefaultStatusesLocalDataSource
import com.quanelor.interactor.search.listingstatus.GetMyListingDefaultStatusesInteractor

class GetMyListingDefaultStatusesInteractorImpl(
    private val myListingDefaultStatusesLocalDataSource: MyListingDefaultStatusesLocalDataSource
) : GetMyListingDefaultStatusesInteractor {
    override fun execute() = myListingDefaultStatusesLocalDataSource.get()
}

/*
 * Declares an update of the default listing status keys from a set.
 */
package com.quanelor.interactor.search.listingstatus

interface UpdateMyListingDefaultStatusesInteractor {
    fun execute(statusKeys: Set<String>)
}

/*
 * Declares a read of the default listing status keys as a set.
 */
package com.quanelor.interactor.search.listingstatus

interface GetMyListingDefaultStatusesInteractor {
    fun execute(): Set<String>
}

/*
 * Declares a read of the remember-last-map-search-type preference as a Boolean.
 */
package com.quanelor.interactor.search.lastsearch.config

interface GetRememberLastMapSearchTypeInteractor {
    fun execute(): Boolean
}

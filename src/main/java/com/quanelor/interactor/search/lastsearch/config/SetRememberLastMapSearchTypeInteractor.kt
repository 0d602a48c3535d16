/*
 * Declares a write of the remember-last-map-search-type preference from a Boolean.
 */
package com.quanelor.interactor.search.lastsearch.config

interface SetRememberLastMapSearchTypeInteractor {
    fun execute(remember: Boolean)
}

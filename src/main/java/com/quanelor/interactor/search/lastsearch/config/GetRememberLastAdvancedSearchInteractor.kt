/*
 * Declares a read of the remember-last-advanced-search preference as a Boolean.
 */
package com.quanelor.interactor.search.lastsearch.config

interface GetRememberLastAdvancedSearchInteractor {
    fun execute(): Boolean
}

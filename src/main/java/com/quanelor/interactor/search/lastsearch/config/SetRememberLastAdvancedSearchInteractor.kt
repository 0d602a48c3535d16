/*
 * Declares a write of the remember-last-advanced-search preference from a Boolean.
 */
package com.quanelor.interactor.search.lastsearch.config

interface SetRememberLastAdvancedSearchInteractor {
    fun execute(remember: Boolean)
}

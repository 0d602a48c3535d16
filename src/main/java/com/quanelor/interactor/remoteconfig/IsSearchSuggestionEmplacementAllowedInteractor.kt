/*
 * Declares a Boolean check that also depends on the place suggestion flag.
 */
package com.quanelor.interactor.remoteconfig

interface IsSearchSuggestionEmplacementAllowedInteractor {
    fun execute(): Boolean
}

/*
 * Declares a no-argument action that stores a new Realist session id.
 */
package com.quanelor.interactor.searchresult.map.layer

interface UpdateRealistSessionIdInteractor {
    fun execute()
}

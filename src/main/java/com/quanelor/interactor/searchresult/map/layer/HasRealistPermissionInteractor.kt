/*
 * Declares a Boolean check for the user's Realist feature permission.
 */
package com.quanelor.interactor.searchresult.map.layer

interface HasRealistPermissionInteractor {
    fun execute(): Boolean
}

/*
 * Declares a no-argument action that clears any overridden URLs.
 */
package com.quanelor.interactor.urlinteractor

interface ClearOverridenUrlsInteractor {
    fun execute()
}

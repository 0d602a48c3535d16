/*
 * Turns an Int resource id into its String.
 */
package com.quanelor.interactor.application.stringresource

interface GetStringResourceInteractor {
    fun execute(id: Int): String
}

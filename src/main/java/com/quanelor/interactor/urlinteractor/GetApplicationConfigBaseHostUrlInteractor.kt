/*
 * Declares a read that returns the application config's base host URL string.
 */
package com.quanelor.interactor.urlinteractor

interface GetApplicationConfigBaseHostUrlInteractor {
    fun execute(): String
}

/*
 * Contract returning the rate page URL, chosen by language in GetRateUrlInteractorImpl.
 */
package com.quanelor.interactor.urlinteractor

interface GetRateUrlInteractor {
    fun execute(): String
}

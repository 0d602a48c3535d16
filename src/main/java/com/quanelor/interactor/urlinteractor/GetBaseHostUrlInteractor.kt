package com.quanelor.interactor.urlinteractor

interface GetBaseHostUrlInteractor {
    /** The base URL of the back end the application talks to. */
    fun execute(): String
}

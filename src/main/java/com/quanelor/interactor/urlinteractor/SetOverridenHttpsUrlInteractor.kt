package com.quanelor.interactor.urlinteractor

interface SetOverridenHttpsUrlInteractor {
    /**
     * Makes [url] the back end's base URL in place of the application config's. A value without a
     * scheme is taken as an https URL.
     *
     * @throws IllegalArgumentException when [url] is not an http or https URL with a host
     */
    fun execute(url: String)
}

/*
 * Resolves the rate page URL from the current application config's rateUrls map, keyed by
 * language.
 */
package com.quanelor.interactor.urlinteractor.impl

import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.language.GetCurrentLanguageInteractor
import com.quanelor.interactor.urlinteractor.GetRateUrlInteractor

/**
 * The rate page in the current language, else in the application config's first language.
 */
class GetRateUrlInteractorImpl(
    private val getCurrentApplicationConfigInteractor: GetCurrentApplicationConfigInteractor,
    private val getCurrentLanguageInteractor: GetCurrentLanguageInteractor,
) : GetRateUrlInteractor {
    override fun execute(): String {
        // The config is read once, so both lookups below see the same rateUrls and languageKeys.
        val config = getCurrentApplicationConfigInteractor.execute()
        // Example: a current key "de" missing from rateUrls falls back to the first key of
        // languageKeys; first() throws on an empty key list, and getValue throws when that key has
        // no URL either.
        return config.rateUrls[getCurrentLanguageInteractor.execute().key]
            ?: config.rateUrls.getValue(config.languageKeys.first())
    }
}

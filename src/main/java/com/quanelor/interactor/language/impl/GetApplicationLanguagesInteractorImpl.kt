/*
 * Reads languageKeys from the config that GetCurrentApplicationConfigInteractor resolves, then
 * keeps only the local languages whose key is among them.
 */
package com.quanelor.interactor.language.impl

import com.quanelor.datasource.local.language.ApplicationLanguageLocalDataSource
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.language.GetApplicationLanguagesInteractor

/**
 * The application's languages that the current application config offers.
 */
class GetApplicationLanguagesInteractorImpl(
    private val getCurrentApplicationConfigInteractor: GetCurrentApplicationConfigInteractor,
    private val localDataSource: ApplicationLanguageLocalDataSource,
) : GetApplicationLanguagesInteractor {
    /**
     * Filtering keeps the data source's order, not the order of languageKeys: with languages en,
     * fr, de and keys [fr, en], the result is en, fr. An empty result is possible and makes
     * GetCurrentLanguageInteractorImpl's first() throw.
     */
    override fun execute() = getCurrentApplicationConfigInteractor.execute().languageKeys.let { keys ->
        localDataSource.getLanguages().filter { it.key in keys }
    }
}

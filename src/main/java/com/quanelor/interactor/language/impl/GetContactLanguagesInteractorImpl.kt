/*
 * Returns ContactLanguageLocalDataSource's languages unfiltered, unlike the application languages,
 * which the current config narrows.
 */
package com.quanelor.interactor.language.impl

import com.quanelor.datasource.local.language.ContactLanguageLocalDataSource
import com.quanelor.interactor.language.GetContactLanguagesInteractor

class GetContactLanguagesInteractorImpl(
    private val localDataSource: ContactLanguageLocalDataSource,
) : GetContactLanguagesInteractor {
    override fun execute() = localDataSource.getLanguages()
}

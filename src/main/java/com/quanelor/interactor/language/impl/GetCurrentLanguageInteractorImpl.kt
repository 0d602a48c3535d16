/*
 * Combines GetApplicationLanguagesInteractor with the stored and device language keys to pick one
 * Language.
 */
package com.quanelor.interactor.language.impl

import com.quanelor.data.Language
import com.quanelor.datasource.local.language.CurrentLanguageLocalDataSource
import com.quanelor.datasource.local.language.DeviceLanguageLocalDataSource
import com.quanelor.interactor.language.GetApplicationLanguagesInteractor
import com.quanelor.interactor.language.GetCurrentLanguageInteractor

/**
 * The chosen language, else the device's language, else the first language of the application.
 */
class GetCurrentLanguageInteractorImpl(
    private val getApplicationLanguagesInteractor: GetApplicationLanguagesInteractor,
    private val currentLanguageLocalDataSource: CurrentLanguageLocalDataSource,
    private val deviceLanguageLocalDataSource: DeviceLanguageLocalDataSource,
) : GetCurrentLanguageInteractor {
    override fun execute(): Language {
        val languages = getApplicationLanguagesInteractor.execute()
        // The device language is used only when no key is stored; a stored key that matches no
        // language goes straight to the first language and skips the device language.
        val key = currentLanguageLocalDataSource.get() ?: deviceLanguageLocalDataSource.get()
        // For a key missing from the list, with languages en, fr and key de, en is returned;
        // first() throws when the list is empty.
        return languages.firstOrNull { it.key == key } ?: languages.first()
    }
}

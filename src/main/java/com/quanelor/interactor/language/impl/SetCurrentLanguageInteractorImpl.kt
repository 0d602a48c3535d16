/*
 * Looks the requested language up by key in the application's language list. It then stores that
 * key locally and sends the same key to analytics as a user property and to the crash logger as a
 * custom key.
 */
package com.quanelor.interactor.language.impl

import com.quanelor.data.Language
import com.quanelor.datasource.local.language.CurrentLanguageLocalDataSource
import com.quanelor.datasource.remote.analytics.AnalyticsRemoteDataSource
import com.quanelor.datasource.remote.crashlogger.CrashLoggerRemoteDataSource
import com.quanelor.interactor.language.GetApplicationLanguagesInteractor
import com.quanelor.interactor.language.SetCurrentLanguageInteractor

/**
 * Stores a language of the application as the current one and tags analytics and crash reports with it.
 */
class SetCurrentLanguageInteractorImpl(
    private val getApplicationLanguagesInteractor: GetApplicationLanguagesInteractor,
    private val currentLanguageLocalDataSource: CurrentLanguageLocalDataSource,
    private val analyticsRemoteDataSource: AnalyticsRemoteDataSource,
    private val crashLoggerRemoteDataSource: CrashLoggerRemoteDataSource,
) : SetCurrentLanguageInteractor {

    companion object {
        /**
         * The same property name is used for analytics and crash reports, so both tag the language
         * under one name.
         */
        private const val LANGUAGE_KEY = "language"
    }

    override fun execute(language: Language) {
        // Only the key is compared. A language whose key is not in the list makes the call return
        // without storing or tagging anything.
        if (getApplicationLanguagesInteractor.execute().none { it.key == language.key }) return
        currentLanguageLocalDataSource.set(language.key)
        analyticsRemoteDataSource.setUserProperty(LANGUAGE_KEY, language.key)
        crashLoggerRemoteDataSource.setCustomKey(LANGUAGE_KEY, language.key)
    }
}

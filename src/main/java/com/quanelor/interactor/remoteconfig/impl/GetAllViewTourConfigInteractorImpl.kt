/*
 * Fetches all tour configs from the remote source and filters them in memory against the current
 * language key.
 */
package com.quanelor.interactor.remoteconfig.impl

import com.quanelor.data.ViewTourConfig
import com.quanelor.datasource.remote.remoteconfig.ViewTourConfigRemoteDataSource
import com.quanelor.interactor.language.GetCurrentLanguageInteractor
import com.quanelor.interactor.remoteconfig.GetAllViewTourConfigInteractor

/**
 * The pages written in the current language, and those written for every language.
 */
class GetAllViewTourConfigInteractorImpl(
    private val viewTourConfigRemoteDataSource: ViewTourConfigRemoteDataSource,
    private val getCurrentLanguageInteractor: GetCurrentLanguageInteractor,
) : GetAllViewTourConfigInteractor {
    override suspend fun execute(): List<ViewTourConfig> {
        // The language is read on every call, so a language change applies from the next call.
        val language = getCurrentLanguageInteractor.execute().key
        // For example, with current key "fr", entries with "" or "fr" stay and "en" is dropped. A
        // value made only of whitespace also counts as blank.
        return viewTourConfigRemoteDataSource.getAll().filter { it.language.isBlank() || it.language == language }
    }
}

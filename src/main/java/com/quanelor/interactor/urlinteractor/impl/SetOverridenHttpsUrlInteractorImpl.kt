/*
 * Normalises a user-entered back end URL, checks it, and stores it as the base URL override.
 */
package com.quanelor.interactor.urlinteractor.impl

import com.quanelor.datasource.local.urls.OverridenUrlLocalDataSource
import com.quanelor.interactor.urlinteractor.SetOverridenHttpsUrlInteractor
import java.net.URI

class SetOverridenHttpsUrlInteractorImpl(
    private val overridenUrlLocalDataSource: OverridenUrlLocalDataSource,
) : SetOverridenHttpsUrlInteractor {
    override fun execute(url: String) {
        val value = url.trim().trimEnd('/').let { if ("://" in it) it else "https://$it" }
        val uri = runCatching { URI(value) }.getOrNull()
        // A string that URI cannot parse gives null here and fails the check, just like a wrong
        // scheme or a missing host.
        require(uri?.scheme in listOf("http", "https") && uri?.host != null) { "Not an http(s) URL: $url" }
        overridenUrlLocalDataSource.setHttpsUrl(value)
    }
}

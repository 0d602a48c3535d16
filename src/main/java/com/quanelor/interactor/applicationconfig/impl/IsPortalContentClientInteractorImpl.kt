/*
 * Reads isPortalContentClient from the config GetCurrentApplicationConfigInteractor resolves on
 * each call; it adds no fallback, so any failure in resolving the config propagates.
 */
package com.quanelor.interactor.applicationconfig.impl

import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.applicationconfig.IsPortalContentClientInteractor

class IsPortalContentClientInteractorImpl(
    private val getCurrentApplicationConfigInteractor: GetCurrentApplicationConfigInteractor,
) : IsPortalContentClientInteractor {
    override fun execute() = getCurrentApplicationConfigInteractor.execute().isPortalContentClient
}

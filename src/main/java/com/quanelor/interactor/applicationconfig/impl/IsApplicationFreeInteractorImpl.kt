/*
 * Reads isFree from whatever config GetCurrentApplicationConfigInteractor resolves on each call,
 * so a change of current config changes the answer at once.
 */
package com.quanelor.interactor.applicationconfig.impl

import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.applicationconfig.IsApplicationFreeInteractor

class IsApplicationFreeInteractorImpl(
    private val getCurrentApplicationConfigInteractor: GetCurrentApplicationConfigInteractor,
) : IsApplicationFreeInteractor {
    override fun execute() = getCurrentApplicationConfigInteractor.execute().isFree
}

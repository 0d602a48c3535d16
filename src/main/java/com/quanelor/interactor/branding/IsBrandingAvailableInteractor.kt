/*
 * Tells whether branding can be used, as a Boolean.
 */
package com.quanelor.interactor.branding

interface IsBrandingAvailableInteractor {
    fun execute(): Boolean
}

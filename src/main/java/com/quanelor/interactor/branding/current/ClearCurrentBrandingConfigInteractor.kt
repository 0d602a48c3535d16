/*
 * Clears the current branding config; takes and returns nothing.
 */
package com.quanelor.interactor.branding.current

interface ClearCurrentBrandingConfigInteractor {
    fun execute()
}

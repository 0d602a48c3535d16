/*
 * Tells whether the current application counts as free.
 */
package com.quanelor.interactor.applicationconfig

interface IsApplicationFreeInteractor {
    fun execute(): Boolean
}

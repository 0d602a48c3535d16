/*
 * Sets the OS language value, taking no argument.
 */
package com.quanelor.interactor.device

interface SetOSLanguageInteractor {
    fun execute()
}

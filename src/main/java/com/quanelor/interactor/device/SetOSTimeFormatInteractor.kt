/*
 * Sets the OS time format value, taking no argument.
 */
package com.quanelor.interactor.device

interface SetOSTimeFormatInteractor {
    fun execute()
}

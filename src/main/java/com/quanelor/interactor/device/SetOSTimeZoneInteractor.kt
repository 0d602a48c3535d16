/*
 * Sets the OS time zone value, taking no argument.
 */
package com.quanelor.interactor.device

interface SetOSTimeZoneInteractor {
    fun execute()
}

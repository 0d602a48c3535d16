/*
 * Sets the device UID value, taking no argument.
 */
package com.quanelor.interactor.device

interface SetDeviceUIDInteractor {
    fun execute()
}

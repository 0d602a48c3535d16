/*
 * Sets the device name value, taking no argument.
 */
package com.quanelor.interactor.device

interface SetDeviceNameInteractor {
    fun execute()
}

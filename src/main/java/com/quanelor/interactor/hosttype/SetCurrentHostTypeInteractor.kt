/*
 * Sets the HostType the application currently uses.
 */
package com.quanelor.interactor.hosttype

import com.quanelor.data.HostType

interface SetCurrentHostTypeInteractor {
    fun execute(hostType: HostType)
}

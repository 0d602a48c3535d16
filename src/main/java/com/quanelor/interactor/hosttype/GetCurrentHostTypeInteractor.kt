/*
 * Gives the HostType the application currently uses.
 */
package com.quanelor.interactor.hosttype

import com.quanelor.data.HostType

interface GetCurrentHostTypeInteractor {
    fun execute(): HostType
}

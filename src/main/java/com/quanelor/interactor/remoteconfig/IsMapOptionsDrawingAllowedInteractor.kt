/*
 * Declares a synchronous Boolean check backed by a remote config flag.
 */
package com.quanelor.interactor.remoteconfig

interface IsMapOptionsDrawingAllowedInteractor {
    fun execute(): Boolean
}

package com.quanelor.interactor.remoteconfig

interface RemoteConfigInitializerInteractor {
    /**
     * @return false when the remote values could not be fetched
     */
    suspend fun execute(): Boolean
}

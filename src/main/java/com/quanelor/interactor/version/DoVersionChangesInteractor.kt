package com.quanelor.interactor.version

import com.quanelor.data.Response

/**
 * Asks the back end what changed (the user's board, the reference values) and applies it to the stored data.
 * Succeeds with the message to show the user, if any.
 */
interface DoVersionChangesInteractor {
    suspend fun execute(): Response<String?>
}

package com.quanelor.remotedatasource.getrequests

/**
 * A request that a screen sent on the user's action, as opposed to one the application sends on its own.
 */
interface RequestFromUiInterface {
    fun isFromUI(): Boolean
}

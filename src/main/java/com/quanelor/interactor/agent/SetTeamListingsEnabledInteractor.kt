/*
 * Turns team listings on or off and returns nothing.
 */
package com.quanelor.interactor.agent

interface SetTeamListingsEnabledInteractor {
    fun execute(enabled: Boolean)
}

/*
 * Tells whether team listings are enabled, as a plain Boolean.
 */
package com.quanelor.interactor.agent

interface IsTeamListingsEnabledInteractor {
    fun execute(): Boolean
}

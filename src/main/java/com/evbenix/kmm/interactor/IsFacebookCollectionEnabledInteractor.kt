/*
 * Contract for deciding whether Facebook data collection may run right now.
 */
package com.evbenix.kmm.interactor

interface IsFacebookCollectionEnabledInteractor {

    fun execute(): Boolean
}

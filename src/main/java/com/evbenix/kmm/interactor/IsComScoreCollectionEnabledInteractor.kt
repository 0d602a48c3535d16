/*
 * Contract for deciding whether ComScore data collection may run right now.
 */
package com.evbenix.kmm.interactor

interface IsComScoreCollectionEnabledInteractor {

    fun execute(): Boolean
}

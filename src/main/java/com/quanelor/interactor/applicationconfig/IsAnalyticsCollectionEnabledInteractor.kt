/*
 * Tells whether analytics data may be collected.
 */
package com.quanelor.interactor.applicationconfig

interface IsAnalyticsCollectionEnabledInteractor {
    fun execute(): Boolean
}

/*
 * Tells whether performance data may be collected.
 */
package com.quanelor.interactor.applicationconfig

interface IsPerformanceCollectionEnabledInteractor {
    fun execute(): Boolean
}

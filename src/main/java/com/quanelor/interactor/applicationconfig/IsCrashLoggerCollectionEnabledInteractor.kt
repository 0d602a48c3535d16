/*
 * Tells whether crash logger data may be collected.
 */
package com.quanelor.interactor.applicationconfig

interface IsCrashLoggerCollectionEnabledInteractor {
    fun execute(): Boolean
}

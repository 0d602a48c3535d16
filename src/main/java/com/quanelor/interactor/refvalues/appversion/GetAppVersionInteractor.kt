/*
 * Declares a read with no parameters that returns the AppVersion reference value.
 */
package com.quanelor.interactor.refvalues.appversion

import com.quanelor.data.refvalues.AppVersion

interface GetAppVersionInteractor {
    fun execute(): AppVersion
}

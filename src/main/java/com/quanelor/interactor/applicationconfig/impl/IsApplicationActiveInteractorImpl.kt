package com.quanelor.interactor.applicationconfig.impl

import com.quanelor.data.HostType
import com.quanelor.interactor.applicationconfig.IsApplicationActiveInteractor
import com.quanelor.interactor.applicationconfig.IsApplicationDebuggedInteractor
import com.quanelor.interactor.hosttype.GetCurrentHostTypeInteractor

/**
 * The application is active, and so may collect data, only as a production build that is not debugged.
 */
class IsApplicationActiveInteractorImpl(
    private val isApplicationDebuggedInteractor: IsApplicationDebuggedInteractor,
    private val getCurrentHostTypeInteractor: GetCurrentHostTypeInteractor,
) : IsApplicationActiveInteractor {
    override fun execute() =
        !isApplicationDebuggedInteractor.execute() && getCurrentHostTypeInteractor.execute() == HostType.PROD
}

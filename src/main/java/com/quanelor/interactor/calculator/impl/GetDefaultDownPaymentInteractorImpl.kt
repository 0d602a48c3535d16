/*
 * Returns the value from DefaultDownPaymentLocalDataSource as is;
 * SetDefaultDownPaymentInteractorImpl clamps it to 0 to 100, and a null passes through.
 */
package com.quanelor.interactor.calculator.impl

import com.quanelor.datasource.local.calculator.DefaultDownPaymentLocalDataSource
import com.quanelor.interactor.calculator.GetDefaultDownPaymentInteractor

class GetDefaultDownPaymentInteractorImpl(
    private val defaultDownPaymentLocalDataSource: DefaultDownPaymentLocalDataSource
) : GetDefaultDownPaymentInteractor {
    override fun execute() = defaultDownPaymentLocalDataSource.get()
}

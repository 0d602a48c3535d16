/*
 * Writes the default down payment to DefaultDownPaymentLocalDataSource, which
 * GetDefaultDownPaymentInteractorImpl reads back.
 */
package com.quanelor.interactor.calculator.impl

import com.quanelor.datasource.local.calculator.DefaultDownPaymentLocalDataSource
import com.quanelor.interactor.calculator.SetDefaultDownPaymentInteractor

/**
 * Keeps the percentage within 0 to 100.
 */
class SetDefaultDownPaymentInteractorImpl(
    private val defaultDownPaymentLocalDataSource: DefaultDownPaymentLocalDataSource
) : SetDefaultDownPaymentInteractor {
    /**
     * coerceIn clamps before storing: 150 is stored as 100, -5 as 0, and 20 stays 20.
     */
    override fun execute(percentage: Int) = defaultDownPaymentLocalDataSource.set(percentage.coerceIn(0, 100))
}

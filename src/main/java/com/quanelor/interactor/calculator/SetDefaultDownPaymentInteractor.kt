/*
 * Stores the default down payment as a percentage.
 */
package com.quanelor.interactor.calculator

interface SetDefaultDownPaymentInteractor {
    fun execute(percentage: Int)
}

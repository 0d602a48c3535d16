/*
 * Gives the default down payment percentage as a nullable Int.
 */
package com.quanelor.interactor.calculator

interface GetDefaultDownPaymentInteractor {
    fun execute(): Int?
}

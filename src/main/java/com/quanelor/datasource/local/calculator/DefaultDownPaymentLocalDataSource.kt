package com.quanelor.datasource.local.calculator

interface DefaultDownPaymentLocalDataSource {
    /** The down payment percentage the calculator starts with, null when the user chose none. */
    fun get(): Int?
    fun set(percentage: Int)
}

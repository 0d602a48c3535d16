/*
 * Persists a default down payment percentage as an int in shared preferences.
 */
package com.quanelor.localdatasource.calculator

import android.content.Context
import com.quanelor.datasource.local.calculator.DefaultDownPaymentLocalDataSource

class DefaultDownPaymentLocalDataSourceImpl(
    private val context: Context
) : DefaultDownPaymentLocalDataSource {

    companion object {
        private const val DEFAULT_DOWN_PAYMENT = "default_down_payment"
    }

    private val preferences
        get() = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)

    /**
     * contains() is checked first because getInt cannot tell a stored 0 from a missing entry: a
     * stored 0 returns 0, and nothing stored returns null.
     */
    override fun get(): Int? =
        if (preferences.contains(DEFAULT_DOWN_PAYMENT)) preferences.getInt(DEFAULT_DOWN_PAYMENT, 0) else null

    override fun set(percentage: Int) {
        preferences.edit().putInt(DEFAULT_DOWN_PAYMENT, percentage).apply()
    }
}

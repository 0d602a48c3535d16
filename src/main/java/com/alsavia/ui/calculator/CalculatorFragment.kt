package com.alsavia.ui.calculator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.alsavia.R
import com.alsavia.databinding.CalculatorFragBinding
import com.alsavia.firebase.crash_reporting.CrashReportingHelper
import com.alsavia.ui.common.BaseNavigationFragment
import com.alsavia.ui.utils.UIUtil
import com.quanelor.interactor.calculator.GetDefaultDownPaymentInteractor
import org.koin.android.ext.android.inject
import java.math.BigDecimal
import java.math.MathContext
import java.text.NumberFormat
import java.util.Locale

/**
 * The mortgage calculator: the periodic payment that repays the price less the down payment over the amortization
 * years at the yearly interest rate, loan * r / (1 - (1 + r)^-n) with r the rate of one period and n the number of
 * payments. The down payment follows the default down payment's share of the price until it is typed.
 */
class CalculatorFragment : BaseNavigationFragment() {

    private lateinit var binding: CalculatorFragBinding

    private val getDefaultDownPaymentInteractor: GetDefaultDownPaymentInteractor by inject()

    private var isDownPaymentTyped = false

    private var isFillingDownPayment = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CalculatorFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val defaultDownPayment = getDefaultDownPaymentInteractor.execute()?.toBigDecimal()
        binding.salesPriceEditText.doAfterTextChanged { price ->
            if (!isDownPaymentTyped && defaultDownPayment != null) {
                isFillingDownPayment = true
                binding.downPaymentEditText.setText(number(price)?.let { it * defaultDownPayment / HUNDRED }?.stripTrailingZeros()?.toPlainString())
                isFillingDownPayment = false
            }
            compute()
        }
        binding.downPaymentEditText.doAfterTextChanged {
            if (!isFillingDownPayment) {
                isDownPaymentTyped = true
                compute()
            }
        }
        listOf(binding.interestRateEditText, binding.yearlyPaymentPeriodsEditText, binding.amortizationEditText)
            .forEach { it.doAfterTextChanged { compute() } }
    }

    override fun onResume() {
        super.onResume()
        UIUtil.setActionBarTitle(activity, getString(R.string.calculator_title))
    }

    /** Shows the payment of the five inputs, and logs them, once each is a number above 0 and something is borrowed. */
    private fun compute() {
        val inputs = with(binding) {
            listOf(salesPriceEditText, downPaymentEditText, interestRateEditText, yearlyPaymentPeriodsEditText, amortizationEditText)
        }.map { number(it.text) ?: BigDecimal.ZERO }
        val (salesPrice, downPayment, interestRate) = inputs
        val periods = inputs[3].toInt()
        val years = inputs[4].toInt()
        val loan = salesPrice - downPayment
        binding.paymentTextView.text = if (inputs.all { it.signum() > 0 } && periods > 0 && years > 0 && loan.signum() > 0) {
            CrashReportingHelper.logCalculatorData(salesPrice, downPayment, interestRate, periods, years)
            val rate = interestRate.divide(HUNDRED * periods.toBigDecimal(), MathContext.DECIMAL64)
            val growth = (BigDecimal.ONE + rate).pow(periods * years, MathContext.DECIMAL64)
            val payment = (loan * rate * growth).divide(growth - BigDecimal.ONE, MathContext.DECIMAL64)
            getString(R.string.calculator_payment, NumberFormat.getCurrencyInstance(Locale.CANADA).format(payment))
        } else {
            null
        }
    }

    private fun number(text: CharSequence?): BigDecimal? = text?.toString()?.toBigDecimalOrNull()

    private companion object {
        val HUNDRED = BigDecimal(100)
    }
}

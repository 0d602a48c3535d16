package com.alsavia.ui.calculator

import com.alsavia.R
import com.alsavia.ui.common.PlainScreenFragment

/**
 * The mortgage calculator.
 */
class CalculatorFragment : PlainScreenFragment(R.string.calculator_title)

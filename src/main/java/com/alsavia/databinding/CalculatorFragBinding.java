/*
 * Binds calculator_frag, exposing its five input fields and its payment text view. The constructor
 * looks each one up once by id. inflate inflates through inflateRoot and hands the root to bind.
 * Nothing here reads the inputs or writes the result.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alsavia.R;

/** Binding of layout calculator_frag. */
public class CalculatorFragBinding extends AppViewDataBinding {

    public final EditText salesPriceEditText;
    public final EditText downPaymentEditText;
    public final EditText interestRateEditText;
    public final EditText yearlyPaymentPeriodsEditText;
    public final EditText amortizationEditText;
    public final TextView paymentTextView;

    private CalculatorFragBinding(View root) {
        super(root);
        salesPriceEditText = root.findViewById(R.id.salesPriceEditText);
        downPaymentEditText = root.findViewById(R.id.downPaymentEditText);
        interestRateEditText = root.findViewById(R.id.interestRateEditText);
        yearlyPaymentPeriodsEditText = root.findViewById(R.id.yearlyPaymentPeriodsEditText);
        amortizationEditText = root.findViewById(R.id.amortizationEditText);
        paymentTextView = root.findViewById(R.id.paymentTextView);
    }

    /**
     * When attachToParent is true, parent must not be null, because inflateRoot adds the root to
     * it.
     */
    public static CalculatorFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.calculator_frag, parent, attachToParent));
    }

    /**
     * There is no check that view is calculator_frag's root; any id missing under it leaves that
     * field null.
     */
    public static CalculatorFragBinding bind(View view) {
        return new CalculatorFragBinding(view);
    }
}

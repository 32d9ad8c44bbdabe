/*
 * Single-screen loan calculator that solves the fixed-rate annuity for one of three unknowns: the
 * monthly payment, the loan amount or the annual interest rate. onCreate first applies the
 * language saved in private preferences, then inflates the layout and wires two spinners: one
 * stores a new language and recreates the activity, the other swaps one of three input forms into
 * formContainer. Each form's button reads its three fields and checks them for blanks, number
 * format and positivity, in that order. It stops at the first failure with a short toast;
 * otherwise it shows the two-decimal result in a toast and in a result text view. The rate has no
 * closed form, so it is found by bisection on the monthly rate.
 */
package com.belrolio.creditapp;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Key under which the chosen language code is stored; onCreate falls back to "en" when no
     * value is saved.
     */
    private static final String PREF_LANGUAGE = "language";
    /**
     * Name of the preferences file, opened in private mode both for reading at startup and for
     * writing on a language change.
     */
    private static final String PREFS_NAME = "prefs";
    /**
     * Holds whichever calculation form is showing; the show methods and the type spinner's
     * listener replace or clear its children.
     */
    private FrameLayout formContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String language = prefs.getString(PREF_LANGUAGE, "en");
        // The locale must be applied before setContentView so the layout and its strings are
        // resolved in the saved language.
        setLocale(language);

        setContentView(R.layout.activity_main);

        Spinner languageSpinner = findViewById(R.id.language_spinner);
        // Selection is set before the listener is attached; an unknown saved code falls back to
        // position 0.
        languageSpinner.setSelection(getLanguagePosition(language));
        languageSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String[] languageCodes = getResources().getStringArray(R.array.language_codes);
                        // Position indexes language_codes directly, so the spinner's entries must
                        // be listed in the same order as that array.
                        String selectedLanguage = languageCodes[position];
                        // Compares against the language loaded in this onCreate; without it, a
                        // selection callback for the language already in use would save it again
                        // and recreate the activity over and over.
                        if (!selectedLanguage.equals(language)) {
                            setLocale(selectedLanguage);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(PREF_LANGUAGE, selectedLanguage);
                            editor.apply();
                            // The rebuilt activity runs onCreate again and reads the value just
                            // written with apply, so the new language takes effect on the new
                            // screen.
                            recreate();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });

        formContainer = findViewById(R.id.form_container);
        Spinner calculationTypeSpinner = findViewById(R.id.calculation_type);
        ArrayAdapter<CharSequence> adapter =
                ArrayAdapter.createFromResource(
                        this, R.array.calculation_types, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        calculationTypeSpinner.setAdapter(adapter);

        calculationTypeSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // Positions 1 to 3 map to the three forms; position 0 and any other
                        // position only clear the container, so no form shows until a calculation
                        // is chosen.
                        switch (position) {
                            case 1:
                                showMonthlyPaymentForm();
                                break;
                            case 2:
                                showLoanAmountForm();
                                break;
                            case 3:
                                showInterestRateForm();
                                break;
                            default:
                                formContainer.removeAllViews();
                                break;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                        formContainer.removeAllViews();
                    }
                });
    }

    private void setLocale(String language) {
        // Locale.setDefault also sets the format locale, so the String.format calls below print
        // results with the chosen language's decimal separator.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        // Pushes the locale into this activity's resources so later getString and inflate calls
        // pick the matching translations.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private int getLanguagePosition(String language) {
        // Linear search of language_codes for the saved code, returning its index, or 0 when
        // nothing matches.
        String[] languageCodes = getResources().getStringArray(R.array.language_codes);
        for (int i = 0; i < languageCodes.length; i++) {
            if (languageCodes[i].equals(language)) {
                return i;
            }
        }
        return 0;
    }

    private void showMonthlyPaymentForm() {
        // Inflated without attaching so the container can be emptied first; the new form replaces
        // any earlier one, and values typed into that one are discarded.
        View form = getLayoutInflater().inflate(R.layout.form1, formContainer, false);
        formContainer.removeAllViews();
        formContainer.addView(form);

        Button calculateButton = form.findViewById(R.id.calculate_button1);
        // The listener captures this form instance, so the calculation reads the fields of the
        // form it was created with.
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateMonthlyPayment(form);
            }
        });
    }

    private void showLoanAmountForm() {
        // Same pattern as the monthly payment form, using form2 and its own button id.
        View form = getLayoutInflater().inflate(R.layout.form2, formContainer, false);
        formContainer.removeAllViews();
        formContainer.addView(form);

        Button calculateButton = form.findViewById(R.id.calculate_button2);
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateLoanAmount(form);
            }
        });
    }

    private void showInterestRateForm() {
        View form = getLayoutInflater().inflate(R.layout.form3, formContainer, false);
        formContainer.removeAllViews();
        formContainer.addView(form);

        Button calculateButton = form.findViewById(R.id.calculate_button3);
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateInterestRate(form);
            }
        });
    }

    private void calculateMonthlyPayment(View form) {
        EditText loanAmountInput = form.findViewById(R.id.loan_amount1);
        EditText loanTermInput = form.findViewById(R.id.loan_term1);
        EditText interestRateInput = form.findViewById(R.id.interest_rate1);

        // Blank fields are caught first, so the user gets the fill-all-fields message rather than
        // the number-format one.
        if (TextUtils.isEmpty(loanAmountInput.getText())
                || TextUtils.isEmpty(loanTermInput.getText())
                || TextUtils.isEmpty(interestRateInput.getText())) {
            Toast.makeText(this, R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
            return;
        }

        double loanAmount;
        int loanTerm;
        double annualInterestRate;
        try {
            loanAmount = Double.parseDouble(loanAmountInput.getText().toString());
            // The term is parsed as a whole number, so an input such as 1.5 fails here and shows
            // the numeric-values message.
            loanTerm = Integer.parseInt(loanTermInput.getText().toString());
            annualInterestRate = Double.parseDouble(interestRateInput.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.enter_valid_numeric_values, Toast.LENGTH_SHORT).show();
            return;
        }

        // Percent per year to fraction per month: 12 becomes 12 / 100 / 12 = 0.01.
        double monthlyInterestRate = annualInterestRate / 100 / 12;

        // A zero rate is rejected because the denominator 1 - (1 + 0)^-n below would then be 0,
        // giving NaN instead of a payment.
        if (loanAmount <= 0 || monthlyInterestRate <= 0) {
            Toast.makeText(
                            this,
                            R.string.loan_amount_and_interest_rate_must_be_positive,
                            Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (loanTerm <= 0) {
            Toast.makeText(this, R.string.loan_term_must_be_positive_number, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // The term is treated as years, each contributing twelve monthly payments.
        int numberOfPayments = loanTerm * 12;
        // Annuity payment P·r / (1 - (1 + r)^-n). For 1000 over 1 year at 12%: r = 0.01, n = 12,
        // (1.01)^-12 ≈ 0.88745, so 10 / 0.11255 ≈ 88.85.
        double monthlyPayment =
                (loanAmount * monthlyInterestRate)
                        / (1 - Math.pow(1 + monthlyInterestRate, -numberOfPayments));
        String result = getString(R.string.monthly_payment, String.format("%.2f", monthlyPayment));
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        // Looked up from the activity's whole content, which includes the form just inserted into
        // the container.
        TextView resultView = findViewById(R.id.result_text1);
        resultView.setText(result);
    }

    private void calculateLoanAmount(View form) {
        EditText monthlyPaymentInput = form.findViewById(R.id.monthly_payment2);
        EditText loanTermInput = form.findViewById(R.id.loan_term2);
        EditText interestRateInput = form.findViewById(R.id.interest_rate2);

        if (TextUtils.isEmpty(monthlyPaymentInput.getText())
                || TextUtils.isEmpty(loanTermInput.getText())
                || TextUtils.isEmpty(interestRateInput.getText())) {
            Toast.makeText(this, R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
            return;
        }

        double monthlyPayment;
        int loanTerm;
        double annualInterestRate;
        try {
            monthlyPayment = Double.parseDouble(monthlyPaymentInput.getText().toString());
            loanTerm = Integer.parseInt(loanTermInput.getText().toString());
            annualInterestRate = Double.parseDouble(interestRateInput.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.enter_valid_numeric_values, Toast.LENGTH_SHORT).show();
            return;
        }

        double monthlyInterestRate = annualInterestRate / 100 / 12;

        // Same checks as the monthly payment path, with the payment in place of the loan amount; a
        // zero rate would divide by zero below.
        if (monthlyPayment <= 0 || monthlyInterestRate <= 0) {
            Toast.makeText(
                            this,
                            R.string.monthly_payment_and_interest_rate_must_be_positive,
                            Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (loanTerm <= 0) {
            Toast.makeText(this, R.string.loan_term_must_be_positive_number, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        int numberOfPayments = loanTerm * 12;
        // Inverse of the annuity formula: principal = payment · (1 - (1 + r)^-n) / r. A payment of
        // 88.85 at 12% over 1 year gives 88.85 × 11.2551 ≈ 1000.02.
        double loanAmount =
                monthlyPayment
                        * (1 - Math.pow(1 + monthlyInterestRate, -numberOfPayments))
                        / monthlyInterestRate;
        String result = getString(R.string.loan_amount, String.format("%.2f", loanAmount));
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        TextView resultView = findViewById(R.id.result_text2);
        resultView.setText(result);
    }

    private void calculateInterestRate(View form) {
        EditText loanAmountInput = form.findViewById(R.id.loan_amount3);
        EditText loanTermInput = form.findViewById(R.id.loan_term3);
        EditText monthlyPaymentInput = form.findViewById(R.id.monthly_payment3);

        if (TextUtils.isEmpty(loanAmountInput.getText())
                || TextUtils.isEmpty(loanTermInput.getText())
                || TextUtils.isEmpty(monthlyPaymentInput.getText())) {
            Toast.makeText(this, R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
            return;
        }

        double loanAmount;
        int loanTerm;
        double monthlyPayment;
        try {
            loanAmount = Double.parseDouble(loanAmountInput.getText().toString());
            loanTerm = Integer.parseInt(loanTermInput.getText().toString());
            monthlyPayment = Double.parseDouble(monthlyPaymentInput.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.enter_valid_numeric_values, Toast.LENGTH_SHORT).show();
            return;
        }

        // No rate is entered on this form, so only the amount and the payment are checked for
        // positivity before the term.
        if (loanAmount <= 0 || monthlyPayment <= 0) {
            Toast.makeText(
                            this,
                            R.string.loan_amount_and_interest_rate_must_be_positive,
                            Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (loanTerm <= 0) {
            Toast.makeText(this, R.string.loan_term_must_be_positive_number, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        int numberOfPayments = loanTerm * 12;
        // Found numerically because the annuity formula cannot be rearranged for the rate in
        // closed form.
        double estimatedInterestRate =
                calculateMonthlyInterestRate(loanAmount, monthlyPayment, numberOfPayments);
        // Monthly fraction back to an annual percentage: 0.01 × 12 × 100 = 12, shown as 12.00 for
        // a 1000 loan repaid at 88.85 over 1 year.
        double annualInterestRate = estimatedInterestRate * 12 * 100;
        String result =
                getString(
                        R.string.estimated_interest_rate,
                        String.format("%.2f", annualInterestRate));
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        TextView resultView = findViewById(R.id.result_text3);
        resultView.setText(result);
    }

    // Bisection search for the monthly rate (between 0 and 1) whose annuity payment matches monthlyPayment.
    private double calculateMonthlyInterestRate(
            double loanAmount, double monthlyPayment, int numberOfPayments) {
        // Payment grows with the rate, so the answer stays bracketed; the search can only return
        // monthly rates between 0 and 1, that is, annual results from 0% to 1200%.
        double low = 0.0;
        double high = 1.0;
        double precision = 1e-8;
        // The interval starts at width 1 and halves on each pass, so 27 passes bring it under 1e-8
        // (2^-27 ≈ 7.5e-9).
        while (high - low > precision) {
            // The midpoint is always above 0, so rate 0, where the denominator would be 0, is
            // never tried.
            double rate = (low + high) / 2;
            double payment = loanAmount * rate / (1 - Math.pow(1 + rate, -numberOfPayments));
            // A computed payment above the target means the rate is too high, so the upper bound
            // moves down. A target below the zero-rate payment, amount / n, drives the result
            // toward 0.
            if (payment > monthlyPayment) {
                high = rate;
            } else {
                low = rate;
            }
        }
        // The midpoint of the final interval lies within 5e-9 of both bounds.
        return (low + high) / 2;
    }
}

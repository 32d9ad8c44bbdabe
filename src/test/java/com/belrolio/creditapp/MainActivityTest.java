/*
 * Robolectric tests drive MainActivity as a user would: pick a calculation type on the spinner,
 * which puts one form into the form container, then fill its three fields, click its button and
 * check both the result text and the latest toast. Each test gets a fresh activity from
 * Start.launch. Helpers always re-read controller.get(), because picking a language destroys the
 * activity and the controller then holds the restarted one. The saved language sits in the "prefs"
 * shared preferences under the key "language".
 */
package com.belrolio.creditapp;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // Each form's three fields, then its button and its result text.
    private static final int[] FORM1 = {R.id.loan_amount1, R.id.loan_term1, R.id.interest_rate1,
        R.id.calculate_button1, R.id.result_text1};
    /**
     * Same layout as FORM1, but monthly payment replaces loan amount as the first field.
     */
    private static final int[] FORM2 = {R.id.monthly_payment2, R.id.loan_term2,
        R.id.interest_rate2, R.id.calculate_button2, R.id.result_text2};
    /**
     * Here the monthly payment is the third field, and the form solves for the rate.
     */
    private static final int[] FORM3 = {R.id.loan_amount3, R.id.loan_term3, R.id.monthly_payment3,
        R.id.calculate_button3, R.id.result_text3};

    /**
     * JUnit builds a new instance for each test method, so every test launches its own activity.
     */
    private final ActivityController<MainActivity> controller = Start.launch();
    /**
     * This is the first instance only; after a language restart it is stale, which is why the
     * helpers use controller.get().
     */
    private final MainActivity activity = controller.get();

    private static SharedPreferences prefs() {
        // Mode 0 is private mode; the file name and key must be the ones the app writes, or the
        // language assertions read null.
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
    }

    /** Picks the calculation type on the spinner of the activity now shown. */
    private void choose(int calculationType) {
        Spinner types = controller.get().findViewById(R.id.calculation_type);
        types.setSelection(calculationType);
        // Idling runs the pending selection callback, so the form is already swapped when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the values into the fields, clicks the button and returns the result text. */
    private String calculate(int[] form, String... values) {
        // Only the first three ids are fields, and values must hold at least three strings or this
        // throws.
        for (int i = 0; i < 3; i++) {
            ((EditText) controller.get().findViewById(form[i])).setText(values[i]);
        }
        controller.get().findViewById(form[3]).performClick();
        // The text is read after the click, so it shows this calculation or, on bad input,
        // whatever was there before.
        return ((TextView) controller.get().findViewById(form[4])).getText().toString();
    }

    @Test
    public void firstScreenShowsSpinnersAndNoForm() {
        Spinner languages = activity.findViewById(R.id.language_spinner);
        Spinner types = activity.findViewById(R.id.calculation_type);
        assertEquals("English", languages.getSelectedItem());
        assertEquals(4, types.getCount());
        assertEquals("Select calculation type", types.getSelectedItem());
        assertEquals("Calculate interest rate", types.getItemAtPosition(3));
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.form_container)).getChildCount());
    }

    @Test
    public void calculationTypeOpensItsFormAlone() {
        FrameLayout forms = activity.findViewById(R.id.form_container);
        // Slot 0 is padding, so a type number indexes the array directly.
        int[] fieldOfForm = {0, R.id.loan_amount1, R.id.monthly_payment2, R.id.loan_amount3};
        for (int type : new int[] {1, 2, 3}) {
            choose(type);
            assertEquals(1, forms.getChildCount());
            assertNotNull(forms.getChildAt(0).findViewById(fieldOfForm[type]));
        }
        // Type 0 is the placeholder entry, and choosing it must empty the container.
        choose(0);
        assertEquals(0, forms.getChildCount());
    }

    @Test
    public void monthlyPaymentFormCalculatesPayment() {
        choose(1);
        // 6% a year gives r = 0.005 over 12 payments; 10000 × 0.005 / (1 − 1.005^−12) ≈ 860.66, so
        // the term is read in years.
        assertEquals("Monthly payment: 860.66", calculate(FORM1, "10000", "1", "6"));
        assertEquals("Monthly payment: 860.66", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loanAmountFormCalculatesAmount() {
        choose(2);
        // Feeding the rounded payment back gives 9999.95, not 10000, because 860.66 was already
        // rounded.
        assertEquals("Loan amount: 9999.95", calculate(FORM2, "860.66", "1", "6"));
        assertEquals("Loan amount: 9999.95", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interestRateFormEstimatesRate() {
        choose(3);
        assertEquals("Estimated annual interest rate: 6.00%",
                calculate(FORM3, "10000", "1", "860.66"));
        assertEquals("Estimated annual interest rate: 6.00%", ShadowToast.getTextOfLatestToast());
    }

    /** Each bad input shows its own message and leaves the earlier result as it was. */
    @Test
    public void badInputShowsItsMessageAndKeepsResult() {
        choose(1);
        String result = calculate(FORM1, "10000", "1", "6");
        // Each row is three field values, then the toast that input must produce.
        String[][] cases = {
            {"", "1", "6", "Please fill in all fields"},
            {".", "1", "6", "Please enter valid numeric values"},
            {"10000", "1", "0", "Loan amount and interest rate must be positive"},
            {"10000", "0", "6", "Loan term must be a positive number"},
        };
        for (String[] c : cases) {
            // The result text still holds the valid payment from the first calculation.
            assertEquals(result, calculate(FORM1, c[0], c[1], c[2]));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        choose(2);
        // This form has not produced a result yet, so its text stays empty.
        assertEquals("", calculate(FORM2, "0", "1", "6"));
        assertEquals("Monthly payment and interest rate must be positive",
                ShadowToast.getTextOfLatestToast());
        choose(3);
        assertEquals("", calculate(FORM3, "10000", "1", "0"));
        assertEquals("Loan amount and interest rate must be positive",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedLanguageIsSavedAndTheActivityRestartsInIt() {
        ((Spinner) activity.findViewById(R.id.language_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting position 1 stores "ru" before the restart.
        assertEquals("ru", prefs().getString("language", null));
        assertTrue(activity.isDestroyed());
        MainActivity restarted = controller.get();
        Spinner languages = restarted.findViewById(R.id.language_spinner);
        assertEquals("Русский", languages.getSelectedItem());
        choose(1);
        // The Russian locale formats the decimal separator as a comma.
        assertEquals("Ежемесячный платёж: 860,66", calculate(FORM1, "10000", "1", "6"));
        // A calculation after the restart must not trigger a second restart.
        assertSame(restarted, controller.get());
        assertFalse(restarted.isDestroyed());
    }

    @Test
    public void unknownSavedLanguageFallsBackToTheFirstEntry() {
        // commit writes synchronously, so the value is in place before the next launch reads it.
        prefs().edit().putString("language", "de").commit();
        Spinner languages = Start.launch().get().findViewById(R.id.language_spinner);
        assertEquals("English", languages.getSelectedItem());
        // An unknown code is replaced by the first entry's code and saved back.
        assertEquals("en", prefs().getString("language", null));
    }
}

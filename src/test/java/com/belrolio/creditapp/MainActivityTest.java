package com.belrolio.creditapp;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Start.launch().get();

    private void choose(int calculationType) {
        Spinner types = activity.findViewById(R.id.calculation_type);
        types.setSelection(calculationType);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the values into the fields, clicks the button and returns the result text. */
    private String calculate(int button, int result, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        activity.findViewById(button).performClick();
        return ((TextView) activity.findViewById(result)).getText().toString();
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
        int[] fieldOfForm = {0, R.id.loan_amount1, R.id.monthly_payment2, R.id.loan_amount3};
        for (int type : new int[] {1, 2, 3}) {
            choose(type);
            assertEquals(1, forms.getChildCount());
            assertNotNull(forms.getChildAt(0).findViewById(fieldOfForm[type]));
        }
        choose(0);
        assertEquals(0, forms.getChildCount());
    }
}

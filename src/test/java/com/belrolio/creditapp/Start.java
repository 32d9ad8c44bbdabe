package com.belrolio.creditapp;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the app's host here, so `mvn -q test -Dtest=Start` opens MainActivity
 * as the launcher intent would and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** Opens MainActivity through the app's launcher intent and lets its first callbacks run. */
    static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        // This is the intent the launcher would send to the app.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Tasks posted during setup, such as the spinners' first selection callbacks, run now,
        // before anything reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void start() {
        MainActivity activity = launch().get();
        Spinner languages = activity.findViewById(R.id.language_spinner);
        Spinner types = activity.findViewById(R.id.calculation_type);
        FrameLayout forms = activity.findViewById(R.id.form_container);
        System.out.println("Language: " + languages.getSelectedItem());
        // The prompt at position 0 is printed along with the calculation types.
        for (int i = 0; i < types.getCount(); i++) {
            System.out.println("Calculation type " + i + ": " + types.getItemAtPosition(i));
        }
        System.out.println("Form open: " + (forms.getChildCount() > 0 ? "yes" : "no"));
    }
}

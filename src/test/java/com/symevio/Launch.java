package com.symevio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would, under Robolectric: the activity that the manifest's launcher
 * intent resolves to, then prints the words its screen shows. Not a test; run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Uses the same launcher resolution as the tests, so it starts the same activity.
        HomeActivity home = HomeActivityTest.launch();
        System.out.println("Started " + home.getClass().getName());
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Empty texts are skipped. The walk is depth-first, so lines follow the view order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

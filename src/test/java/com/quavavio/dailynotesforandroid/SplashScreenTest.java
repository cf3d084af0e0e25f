/*
 * Checks that the splash screen starts the label screen and finishes itself. It also checks that
 * the label screen, opened with that same intent on an empty database, shows its placeholder and
 * hides the main layout.
 */
package com.quavavio.dailynotesforandroid;

import android.content.Intent;
import android.view.View;

import com.quavavio.dailynotesforandroid.NoteActivity.LableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Test
    public void splashOpensLabelsWithEmptyPlaceholder() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LableActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // No rows are added here, so the label screen has nothing to list.
        LableActivity labels = Robolectric.buildActivity(LableActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, labels.findViewById(R.id.reNoLable).getVisibility());
        assertEquals(View.GONE, labels.findViewById(R.id.lyMain).getVisibility());
    }
}

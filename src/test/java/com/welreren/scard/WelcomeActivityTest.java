/*
 * Checks where the splash screen leads: each helper call starts WelcomeActivity, runs the main
 * looper for one second, and reads which activity it launched.
 */
package com.welreren.scard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private String screenAfterSplash() {
        Activity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // A splash delay over one second leaves no started activity, so the chained calls below
        // throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensGuideOnFirstLaunchThenMain() {
        assertEquals(IntroActivity.class.getName(), screenAfterSplash());
        // Later launches in the same test must remember that the guide was already shown.
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }
}

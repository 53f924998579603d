package com.welreren.scard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start under Robolectric: does the launcher's part and prints which screen is up.
 * Run it with `mvn test -Dtest=LaunchApp`; a plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Activity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        welcome.getSharedPreferences("Info", 0).edit().putString("server_host", "127.0.0.1").commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Class<? extends Activity> screen =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(screen, next).setup().get();
        System.out.println("Screen up: " + shown.getClass().getSimpleName());
    }
}

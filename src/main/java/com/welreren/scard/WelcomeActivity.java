/*
 * Shows the welcome layout for one second, then opens IntroActivity on the first launch and
 * MainActivity on later ones, and calls finish so that Back does not return to the splash.
 */
package com.welreren.scard;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class WelcomeActivity extends Activity {
    boolean isFirst;
    SharedPreferences msp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; this must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        // The flag is read before it is set to false, so only a launch with no stored value sees
        // the default true; commit writes it synchronously before the delay starts.
        this.msp = getSharedPreferences("Info", MODE_PRIVATE);
        this.isFirst = this.msp.getBoolean("isFirst", true);
        this.msp.edit().putBoolean("isFirst", false).commit();
        // After a short splash, show the introduction on first launch, otherwise the main screen
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent t;
                if (isFirst) {
                    t = new Intent(WelcomeActivity.this, IntroActivity.class);
                } else {
                    t = new Intent(WelcomeActivity.this, MainActivity.class);
                }
                startActivity(t);
                finish();
            }
        }, 1000L);
    }
}

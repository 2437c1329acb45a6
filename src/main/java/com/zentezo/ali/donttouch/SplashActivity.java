/*
 * Shows the splash layout for three seconds, then opens MainActivity and finishes, so back does
 * not return to the splash.
 */
package com.zentezo.ali.donttouch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_activity);
        // Both the total and the interval are 3000 ms, so onTick does nothing useful and only
        // onFinish acts.
        new CountDownTimer(3000, 3000) {
            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                Intent homeIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(homeIntent);
                finish();
            }
        }.start();
    }
}

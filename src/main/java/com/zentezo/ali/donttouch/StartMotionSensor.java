/*
 * Arming screen. activite first checks that a password other than the default "a" has been saved;
 * if not, a dialog leads to settings. Otherwise it reads the alarm and SMS switches. If either is
 * on, it resets the alarm flag and SMS counter, starts the shake listener and saves the started
 * flag that BootReceiver reads. In both cases it then opens ActivatedActivity. Banner and
 * interstitial ads work as in the other screens.
 */
package com.zentezo.ali.donttouch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class StartMotionSensor extends Activity {

    /** Request code to start the password set activity. */
    private static final int PASSWORD_SET_REQUEST = 2;

    private boolean isAlarmNotificationOn;
    private boolean isSmsNotificationOn;
    private AdView adView;
    InterstitialAd interstitial;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_motion_sensor);

        ads();
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);

        LinearLayout layout = findViewById(R.id.admob);
        layout.addView(adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    public void activite(View v){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String password = sharedPref.getString(getString(R.string.key_password), "a");
        // Any saved password equal to "a" is treated as not set, the same as no password at all.
        if (password.equals("a")) {
            new AlertDialog.Builder(this)
                    .setMessage("You need to adjust Settings First")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Utils.openSettings(StartMotionSensor.this);
                        }
                    })
                    .show();
        } else {
            isAlarmNotificationOn = sharedPref.getBoolean(getString(R.string.key_alarm_on_off), true);
            isSmsNotificationOn = sharedPref.getBoolean(getString(R.string.key_sms_on_off), true);
            if(isAlarmNotificationOn || isSmsNotificationOn){
                // Clearing the flag lets startAlarm start the tone on the first shake of this
                // session, even if an earlier session's timer stopped the player without clearing
                // it.
                Utils.alarmStarted = false;
                SMSSender.sentMessages = 0;
                // startMotionListener stops any earlier detector first, so arming twice leaves
                // only one listening.
                Utils.startMotionListener(this, isAlarmNotificationOn, isSmsNotificationOn);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean(getString(R.string.key_alarm_started), true);
                // Committed before the password screen opens, so the flag is already saved if the
                // device restarts while armed.
                editor.commit();
            }
            // Also runs when both switches are off; no listener is started then, but the password
            // screen still opens.
            startActivatedActivity();

        }
    }

    private void startActivatedActivity() {
        Intent i = new Intent(this, ActivatedActivity.class);
        startActivity(i);
        // Shows an interstitial loaded earlier, from onCreate or a prior ads() call; ads() then
        // starts loading the next one.
        displayInterstitial();
        ads();
    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    public void ads(){
        interstitial = new InterstitialAd(this);

        // Defined the ad unit id
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // finish comes first, so the ad shows over the closing screen.
            finish();
            displayInterstitial();
            ads();
        }
        // Returning true consumes every key, not only back.
        return true;
    }
}

/*
 * Shows the locked screen that stays up while the motion alarm is armed, with a banner ad and
 * interstitial ads. onCreate reads the saved password once. stopAlarm compares the typed text with
 * it. On a match it clears the saved started flag, stops the tone and the shake listener, resets
 * the SMS counter and closes the screen; on a mismatch it only marks the field. ads() must have
 * run before displayInterstitial, which reads the interstitial field.
 */
package com.zentezo.ali.donttouch;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ActivatedActivity extends Activity {

    /**
     * Read once in onCreate, so a password changed while this screen is open is not seen until the
     * screen is created again.
     */
    private String password;
    EditText eText;
    InterstitialAd interstitial;
    private AdView adView;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activated_activity);

        ads();

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);

        LinearLayout layout = findViewById(R.id.admob);
        layout.addView(adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        eText = findViewById(R.id.etxtPassword);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // "a" is the default when no password was saved; StartMotionSensor treats that value as
        // meaning settings are not done yet.
        password = sharedPref.getString(getString(R.string.key_password), "a");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Returning false reports every key as not handled by this activity.
        return false;
    }

    public void stopAlarm(View v) {
        displayInterstitial();
        ads();
        // The input is trimmed but the stored value is not, so a typed "abc " matches a stored
        // "abc".
        String currentPass = eText.getText().toString().trim();
        if(currentPass.equals(password)) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(getString(R.string.key_alarm_started), false);
            // commit writes at once, so BootReceiver reads the flag as false after a reboot and
            // does not restart the tone.
            editor.commit();
            Utils.stopAlarm();
            Utils.stopMotionListener();
            // SMSSender shows its toast only while this counter is below 1, so resetting it lets
            // the next armed session show it again.
            SMSSender.sentMessages = 0;
            finish();
        } else{
            eText.setBackgroundColor(Color.RED);
            eText.setHint("Enter PAssword to stop");
            Toast.makeText(getApplicationContext(), "Incorrect Password", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never leaves this screen; only a matching password finishes
        // it.
        eText.setBackgroundColor(Color.RED);
        eText.setHint("Enter PAssword to stop");
    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    /**
     * Replaces the interstitial with a fresh one and starts loading it; displayInterstitial only
     * shows a finished load, so the ad shown is normally one requested by an earlier call.
     */
    public void ads(){
        interstitial = new InterstitialAd(this);

        // Defined the ad unit id
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);

    }
}

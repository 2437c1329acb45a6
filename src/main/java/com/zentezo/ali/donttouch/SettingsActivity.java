/*
 * Shows the preferences from pref_general with interstitial ads. On back it finishes and shows an
 * interstitial if one has already loaded, then starts loading the next.
 */
package com.zentezo.ali.donttouch;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingsActivity extends PreferenceActivity {
    private static final boolean ALWAYS_SIMPLE_PREFS = false;
    InterstitialAd interstitial;
    private AdView adView;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);

        // The first ads() call has only just begun loading, so displayInterstitial right after it
        // normally finds nothing loaded. The second call replaces the field with a new load for
        // the back key.
        ads();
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
            // finish comes before the ad, so the interstitial shows over the closing screen.
            finish();
            displayInterstitial();
            ads();
        }
        // Returning true consumes every key, so keys other than back get no default handling here.
        return true;
    }
}

/*
 * On opening, reads the alarm and SMS switches, both defaulting to on, and starts the shake
 * listener with them if either is on. Unlike StartMotionSensor, it does not save the started flag.
 * The stop button only pauses a playing tone.
 */
package com.zentezo.ali.donttouch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Main activity - what the user initially sees when the application opens.
 */
public class MainActivity extends Activity {

    private Context context;
    private boolean isAlarmNotificationOn;
    private boolean isSmsNotificationOn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; it is this activity and is only used for the preference key
        // lookups below.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        isAlarmNotificationOn = sharedPref.getBoolean(context.getString(R.string.key_alarm_on_off), true);
        isSmsNotificationOn = sharedPref.getBoolean(context.getString(R.string.key_sms_on_off), true);
        // Start listening for motion if any notification is enabled.
        if (isAlarmNotificationOn || isSmsNotificationOn) {
            Utils.startMotionListener(context, isAlarmNotificationOn, isSmsNotificationOn);
        }
    }

    public void stop(View v){
        // After a pause, Utils.alarmStarted stays true, so later shakes skip the start block in
        // startAlarm and the tone stays paused.
        Utils.pauseAlarm();
    }
}

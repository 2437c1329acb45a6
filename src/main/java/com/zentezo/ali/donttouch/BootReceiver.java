/*
 * On each received broadcast, starts the alarm tone if the saved started flag is true. It then
 * opens the password screen in a new task, even when the flag is false.
 */
package com.zentezo.ali.donttouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Boot receiver for 'anti-theft' mode.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isAlarmActivated = sharedPref.getBoolean(context.getString(R.string.key_alarm_started), false);
        if(isAlarmActivated) {
            Utils.startAlarm(context);
        }
        Intent activateIntent = new Intent(context, ActivatedActivity.class);
        // The start comes from a receiver's context rather than an activity, so it needs NEW_TASK
        // to open a screen.
        activateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(activateIntent);
    }
}

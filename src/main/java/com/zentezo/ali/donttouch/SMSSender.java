/*
 * Sends one SMS with the saved text to the saved number on every call. Each send bumps a static
 * counter that StartMotionSensor and ActivatedActivity reset to 0 when arming and disarming.
 */
package com.zentezo.ali.donttouch;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.widget.Toast;

/**
 * Sends SMS.
 */
public class SMSSender {
    public static int sentMessages =0;
    public static void sendMessage(Context context){
        String phoneNo;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        phoneNo = sharedPref.getString(context.getString(R.string.key_phone_no), "03000000000");
        // replace swaps every "+92" in the string, not only a leading one, so a number saved with
        // that prefix is sent with a leading "0" instead.
        phoneNo = phoneNo.replace("+92","0");
        String msgBody = sharedPref.getString(context.getString(R.string.key_sms_text), "Some one is Inttupting");

        // The toast appears only for the first send after the counter was reset to 0.
        if(sentMessages < 1 ){
            Toast.makeText(context, "SMS commented", Toast.LENGTH_LONG).show();
        }
        SmsManager sms = SmsManager.getDefault();
        // No sent or delivery intents are passed, so the outcome of the send is never reported
        // back here.
        sms.sendTextMessage(phoneNo, null, msgBody, null, null);
        sentMessages++;
    }
}

/*
 * Static state and helpers shared by the screens. startMotionListener builds one ShakeDetector
 * with the saved sensitivity; each shake calls startAlarm and/or SMSSender.sendMessage, depending
 * on the switches passed in. startAlarm plays a looping tone at full music volume once per
 * session, guarded by alarmStarted. Unless unlimited duration is on, it stops the tone after the
 * saved number of minutes. stopAlarm and pauseAlarm act on the same player. The remaining helpers
 * open store pages or a share chooser.
 */
package com.zentezo.ali.donttouch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;

/**
 * Common utility functions for the application.
 */
public class Utils {
    /**
     * Set true once the tone starts. stopAlarm and the timer leave it set; only StartMotionSensor
     * clears it, when arming.
     */
    public static boolean alarmStarted = false;
    /**
     * The single player shared by start, stop and pause; the next start replaces it.
     */
    private static MediaPlayer mPlayer;

    /**
     * Static ShakeDetector.  This is created on demand and looks for motion on
     * the device to trigger the alarm.
     */
    static private ShakeDetector shakeDetector;
    /**
     * Reads application defaults and starts the alarm.
     *
     * @param context the current application context
     */
    public static void startAlarm(Context context) {
        // Later shakes in a session skip this block, so the tone is not restarted, but each shake
        // still runs the duration part below and starts another timer.
        if(!alarmStarted){
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            // Flags 0 means no volume UI is shown when the music stream is raised to its maximum.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

            // Releases the previous player before a new one is created, so only one player holds
            // resources at a time.
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = MediaPlayer.create(context, R.raw.tone);
            mPlayer.setLooping(true);
            mPlayer.start();
            alarmStarted = true;
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isUnlimitedDuration = sharedPref.getBoolean(context.getString(R.string.key_un_limited_duration), false);
        if (!isUnlimitedDuration) {
            // The default of 5 minutes gives 5 * 1000 * 60 = 300000 ms for the timer below. The
            // interval equals the total, so only onFinish acts.
            final int duration = sharedPref.getInt(context.getString(R.string.key_limited_duration), 5);
            // Captured so onFinish can tell whether a newer startAlarm has replaced mPlayer since
            // this timer began.
            final MediaPlayer player = mPlayer;
            new CountDownTimer(duration * 1000 * 60, duration * 1000 * 60) {
                public void onTick(long millisUntilFinished) {

                }
                public void onFinish() {
                    // Stops but does not clear alarmStarted, so later shakes in the same session
                    // stay silent. A player of an earlier session is left alone.
                    if (player == mPlayer) {
                        mPlayer.stop();
                    }
                }
            }.start();
        }
    }
    /**
     * Stops the alarm if it was started.
     */
    public static void stopAlarm() {
        if (mPlayer!=null) {
            // stop keeps mPlayer set; it is released only when the next startAlarm creates a new
            // player.
            mPlayer.stop();
        }

    }
    public static void pauseAlarm(){
        if (mPlayer != null) {
            // pause leaves alarmStarted true, so a later shake does not resume or restart the
            // tone.
            mPlayer.pause();
        }
    }
    /**
     * Starts listening for shaking motion
     *
     * @param context the current application context
     */
    public static void startMotionListener(final Context context, final boolean alarmNotification, final boolean smsNotification){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 11 and is written to ShakeDetector's static threshold before the new
        // detector is created.
        int sensitivity = sharedPref.getInt(context.getString(R.string.key_sensitivity), 11);
        ShakeDetector.ACCELERATION_THRESHOLD = sensitivity;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Stops the old detector so that only the one created below listens.
        stopMotionListener();
        shakeDetector = new ShakeDetector(new ShakeDetector.Listener() {
            @Override
            public void hearShake() {
                // Both switches are captured when the listener starts; changing them in settings
                // has no effect until the listener is started again.
                if (alarmNotification) {

                    startAlarm(context);
                }
                if (smsNotification) {
                    SMSSender.sendMessage(context);
                }
            }
            public void accelerationChanged(int gravity, int currentAcceleration) {

            }
        });
        shakeDetector.start(sensorManager);
    }

    /**
     * Stop listening for shaking motion
     */
    public static void stopMotionListener(){
        // shakeDetector is null until startMotionListener has run at least once.
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
    }
    /** Opens the settings activity. */
    public static void openSettings(Context context) {
        Intent i = new Intent(context, SettingsActivity.class);
        context.startActivity(i);
    }
    public static void moreApps1(Activity activity) {
        // Tries the store app's URI first. If no app handles it, ActivityNotFoundException leads
        // to the web page instead; rateApp works the same way.
        Uri marketUri = Uri.parse("market://search?q=ExamplePublisher&c=apps");   /* Searches the store for the apps of the publisher */
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
        try {
            activity.startActivity(marketIntent);
        }
        catch(ActivityNotFoundException e){
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=ExamplePublisher&c=apps")));
        }
    }
    public static void shareApp(Activity activity, String msg) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The chooser asks the user to pick an app each time, and the app name is used as both
        // subject and chooser title.
        activity.startActivity(Intent.createChooser(sendIntent, "Share "+activity.getString(R.string.app_name)));
    }
    public static void rateApp(Activity activity) {
        Uri marketUri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
        try {
            activity.startActivity(marketIntent);
        }
        catch(ActivityNotFoundException e){
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }

    }
}

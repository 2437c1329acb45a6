/*
 * Checks the alarm paths on the device that OnDevice sets up: boot, shake, timed stop, SMS and the
 * share links. Each test saves preferences and drives the app through broadcasts, activities,
 * Utils or SMSSender. It then advances the main looper or sends readings with move, and reads the
 * last started activity, the last created player, the SMS count or the toasts.
 */
package com.zentezo.ali.donttouch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

public class AlarmTest extends OnDevice {

    @Test
    public void bootOpensTheLockScreenAndSoundsAnArmedAlarm() {
        // The broadcast is handled on the main looper, so idle() must run before started() has
        // anything to return; without the started flag the lock screen still opens but no player
        // is made.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertEquals(ActivatedActivity.class.getName(), started());
        assertNull(player);

        // With the started flag saved, the same broadcast also plays the alarm.
        prefs.edit().putBoolean(key(R.string.key_alarm_started), true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertEquals(ActivatedActivity.class.getName(), started());
        assertEquals(State.STARTED, alarm());
    }

    @Test
    public void shakeAboveTheThresholdSendsTheSmsUntilStopped() {
        prefs.edit().putBoolean(key(R.string.key_alarm_on_off), false).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Built twice, yet one shake gives one SMS, so the second screen adds no extra send.
        Robolectric.buildActivity(MainActivity.class).setup();
        // At rest the magnitude is 9.8, below the default threshold of 11; (14, 6, 9.8) gives
        // about 18.1, above it.
        move(0, 0, 9.8f);
        assertEquals(0, SMSSender.sentMessages);
        move(14, 6, 9.8f);
        assertEquals(1, SMSSender.sentMessages);
        // The alarm sound was turned off, so the SMS goes out with no player created.
        assertNull(player);

        Utils.stopMotionListener();
        move(14, 6, 9.8f);
        assertEquals(1, SMSSender.sentMessages);
    }

    @Test
    public void alarmStopsAfterItsDurationUnlessUnlimited() {
        // The checks below show a limit of 2 as 120 seconds from the latest start.
        prefs.edit().putInt(key(R.string.key_limited_duration), 2).commit();
        Utils.startAlarm(app);
        // A timer left by this first start would stop the alarm 60 seconds into the second one,
        // which the check at 119 seconds rules out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Armed again: the earlier alarm's timer must leave the new one alone.
        Utils.alarmStarted = false;
        Utils.startAlarm(app);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals(State.STARTED, alarm());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(State.STOPPED, alarm());

        // Unlimited overrides the limit: an hour later the newest player still plays.
        prefs.edit().putBoolean(key(R.string.key_un_limited_duration), true).commit();
        Utils.alarmStarted = false;
        Utils.startAlarm(app);
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(State.STARTED, alarm());
    }

    @Test
    public void smsGoesToTheLocalNumberWithAToastBeforeTheFirstOnly() {
        prefs.edit().putString(key(R.string.key_phone_no), "+923001234567")
                .putString(key(R.string.key_sms_text), "Hands off").commit();
        SMSSender.sendMessage(app);
        // The number saved with a country code is sent in its local form with a leading 0.
        assertEquals("03001234567", lastSms().getDestinationAddress());
        assertEquals("Hands off", lastSms().getText());
        assertEquals(1, ShadowToast.shownToastCount());
        // A second send shows no further toast, yet the count reaches 2.
        SMSSender.sendMessage(app);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(2, SMSSender.sentMessages);
    }

    @Test
    public void shareRateAndMoreAppsStartTheirIntents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.shareApp(activity, "Try it");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Motion Alarm", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send intent, which carries the given text and a fixed subject.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("Try it", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Motion Alarm", send.getStringExtra(Intent.EXTRA_SUBJECT));

        Utils.rateApp(activity);
        assertEquals("market://details?id=com.zentezo.ali.donttouch",
                shadowOf(activity).getNextStartedActivity().getDataString());
        Utils.moreApps1(activity);
        assertEquals("market://search?q=ExamplePublisher&c=apps",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

/*
 * Drives each screen as a user would. It builds activities with Robolectric, taps views by their
 * text, answers dialogs, and sets preferences directly or through the settings screen, then sends
 * readings with move. It reads the results from the started activities, whether a screen is
 * finishing, the alarm player's state, toasts, the saved preferences and the SMS count.
 */
package com.zentezo.ali.donttouch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.EditTextPreference;
import android.preference.SeekBarPreference;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends OnDevice {

    @Test
    public void splashOpensMainScreenAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2.9 seconds nothing has started and the splash stays open; the next 0.1 second
        // reaches 3 seconds, when main starts and the splash finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenArmsAndStopPausesTheAlarm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The magnitude is about 18.1, above the default threshold of 11, so the alarm loops and
        // one SMS goes out.
        move(14, 6, 9.8f);
        assertEquals(State.STARTED, alarm());
        assertTrue(player.isLooping());
        assertEquals(1, SMSSender.sentMessages);
        // Stop pauses the player rather than stopping it.
        tap(main, "Stop");
        assertEquals(State.PAUSED, alarm());
    }

    @Test
    public void activateAsksForSettingsFirstThenArmsWithAPassword() {
        StartMotionSensor start = Robolectric.buildActivity(StartMotionSensor.class).setup().get();
        // With no password saved, Activate only shows this dialog; its positive button opens
        // settings and no alarm plays.
        tap(start, "Activate");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to adjust Settings First", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(SettingsActivity.class.getName(), started());
        assertNull(player);

        // Once a password is saved, Activate sets the started flag, opens the lock screen and arms
        // the sensor.
        prefs.edit().putString(key(R.string.key_password), "secret").commit();
        tap(start, "Activate");
        assertTrue(prefs.getBoolean(key(R.string.key_alarm_started), false));
        assertEquals(ActivatedActivity.class.getName(), started());
        move(14, 6, 9.8f);
        assertEquals(State.STARTED, alarm());
    }

    @Test
    public void lockScreenStopsOnlyWithThePassword() {
        prefs.edit().putString(key(R.string.key_password), "secret")
                .putBoolean(key(R.string.key_alarm_started), true).commit();
        // The flag and listener are set directly, as after an arming, before the lock screen is
        // built.
        Utils.startMotionListener(app, true, true);
        move(14, 6, 9.8f);
        ActivatedActivity lock = Robolectric.buildActivity(ActivatedActivity.class).setup().get();
        EditText password = lock.findViewById(R.id.etxtPassword);

        // A wrong password and a blank one are both refused with a toast, leaving the screen open,
        // the alarm playing and the flag set.
        for (String wrong : new String[] {"wrong", "  "}) {
            password.setText(wrong);
            tap(lock, "Stop");
            assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
            assertFalse(lock.isFinishing());
            assertEquals(State.STARTED, alarm());
            assertTrue(prefs.getBoolean(key(R.string.key_alarm_started), false));
        }

        // Surrounding spaces are ignored, so this matches the saved password: the screen finishes,
        // the alarm stops and the flag clears.
        password.setText(" secret ");
        tap(lock, "Stop");
        assertTrue(lock.isFinishing());
        assertEquals(State.STOPPED, alarm());
        assertFalse(prefs.getBoolean(key(R.string.key_alarm_started), true));
        // The count is still 0, so neither this shake nor the one before the lock screen sent an
        // SMS.
        move(14, 6, 9.8f);
        assertEquals(0, SMSSender.sentMessages);
    }

    @Test
    public void settingsSavedAreUsedByTheNextArming() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int id : new int[] {R.string.key_password, R.string.key_alarm_on_off, R.string.key_sms_on_off,
                R.string.key_phone_no, R.string.key_sms_text, R.string.key_un_limited_duration,
                R.string.key_limited_duration, R.string.key_sensitivity}) {
            assertNotNull(settings.findPreference(key(id)));
        }
        ((EditTextPreference) settings.findPreference(key(R.string.key_phone_no))).setText("03001234567");
        ((EditTextPreference) settings.findPreference(key(R.string.key_sms_text))).setText("Hands off");
        ((SeekBarPreference) settings.findPreference(key(R.string.key_sensitivity))).setProgress(20);

        // A new main screen arms with the settings just written through the preference objects.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Magnitudes are about 17.9 and 22.8, both above the default 11; the saved sensitivity of
        // 20 must hold back the first and let the second send, with the saved number and text.
        move(15, 0, 9.8f);
        assertEquals(0, SMSSender.sentMessages);
        move(20, 5, 9.8f);
        assertEquals("03001234567", lastSms().getDestinationAddress());
        assertEquals("Hands off", lastSms().getText());
    }
}

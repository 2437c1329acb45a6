package com.zentezo.ali.donttouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.View;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSmsManager;

/** What the tests share: a device with an accelerometer and media that plays. */
@RunWith(RobolectricTestRunner.class)
public abstract class OnDevice {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final SensorManager sensorManager = app.getSystemService(SensorManager.class);
    /** The last alarm player that the app created, or null. */
    MediaPlayer player;

    @Before
    public void device() {
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // A long medium: a short one that loops keeps Robolectric's clock from moving on.
        ShadowMediaPlayer.setMediaInfoProvider(
                dataSource -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        // The app's static state outlives a test.
        Utils.alarmStarted = false;
        SMSSender.sentMessages = 0;
    }

    /** The class of the activity that the app started last. */
    String started() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    String key(int id) {
        return app.getString(id);
    }

    void move(float x, float y, float z) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {x, y, z}).build());
    }

    static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    ShadowMediaPlayer.State alarm() {
        return shadowOf(player).getState();
    }

    /** Taps the view that shows the word, as a user would. */
    static void tap(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}

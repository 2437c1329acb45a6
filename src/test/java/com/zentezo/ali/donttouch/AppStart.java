/*
 * Opens each launcher activity of the app, as the launcher would. It then lets three seconds of
 * the main looper pass, so a timed screen such as the splash can start its next one, and opens
 * that one as well. For every activity it opens, open prints the class name and then every text
 * that printTexts finds under the content view.
 */
package com.zentezo.ali.donttouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: does the launcher's part under Robolectric, the Android host here, and prints each
 * screen that opens, on the device that OnDevice gives. Run by the README's start command; no
 * assertions.
 */
public class AppStart extends OnDevice {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Only this package's activities that answer MAIN with the LAUNCHER category; one
        // follow-on activity at most per entry.
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            Activity activity = open(new Intent(launcher).setClassName(app, entry.activityInfo.name));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                open(next);
            }
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name from the intent's component; asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== " + type.getSimpleName());
        printTexts(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        return activity;
    }

    private static void printTexts(View view) {
        // Button and EditText extend TextView, so their labels and input print too; views that are
        // neither TextView nor ViewGroup print nothing.
        if (view instanceof TextView) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

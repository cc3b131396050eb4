/*
 * Checks push alerts end to end: two topic messages pass through AlertMessagingService, are posted
 * on the app's channel, and appear in the alert list newest first. push delivers a message as the
 * push service would, after checking that the manifest routes it to this service;
 * openAlertsFromHome reaches the list through MainActivity's alerts handler.
 */
package com.zaltedex.science_class_8_in_hindi.alerts;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.zaltedex.science_class_8_in_hindi.R;
import com.zaltedex.science_class_8_in_hindi.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Hands a topic message to the app's receiver the way the push service does. */
    private void push(String title, String message) {
        // The extras hold the title and message keys that onMessageReceived reads.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("title", title).putExtra("message", message);
        List<ResolveInfo> receivers = app.getPackageManager().queryIntentServices(event, 0);
        // Fails unless the manifest routes messaging events to AlertMessagingService first.
        assertEquals(AlertMessagingService.class.getName(), receivers.get(0).serviceInfo.name);
        Robolectric.buildService(AlertMessagingService.class, event).create().startCommand(0, 1);
    }

    private ListView openAlertsFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.goalert(null);
        Intent alerts = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(AlertListActivity.class, alerts).setup().get().findViewById(R.id.listView1);
    }

    @Test
    public void topicMessagesArePostedAndListedNewestFirst() {
        // Home runs first so the notification channel exists before anything is posted.
        Robolectric.buildActivity(MainActivity.class).setup();
        push("परीक्षा", "कल अध्याय 1 की परीक्षा है।");
        push("नया अध्याय", "अध्याय 4 जोड़ा गया।");

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Two notifications remain because each alert is posted under its own id.
        assertEquals(2, posted.size());
        for (Notification notification : posted) {
            assertEquals(app.getString(R.string.CHANNEL_ID), notification.getChannelId());
        }

        ListView list = openAlertsFromHome();
        assertEquals(2, list.getCount());
        // The second push is listed first.
        assertEquals("नया अध्याय\nअध्याय 4 जोड़ा गया।", list.getItemAtPosition(0));
        assertEquals("परीक्षा\nकल अध्याय 1 की परीक्षा है।", list.getItemAtPosition(1));
        // Opening the list again still shows both, because reading does not remove alerts.
        assertEquals(2, openAlertsFromHome().getCount());
    }
}

/*
 * Stores and posts each incoming push message. onMessageReceived reads the title and message from
 * the data payload, appends them to a JSON array saved in shared preferences, then posts a
 * notification. loadAlerts is the one reader of that array, here and in AlertListActivity, so both
 * use the same key and preference file.
 */
package com.zaltedex.science_class_8_in_hindi.alerts;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zaltedex.science_class_8_in_hindi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the messages of the topic MainActivity subscribes to. Each one is kept under "alerts"
 * in the app's named preferences, for AlertListActivity, and posted on the channel CHANNEL_ID
 * that MainActivity creates.
 */
public class AlertMessagingService extends FirebaseMessagingService {
    static final String ALERTS_KEY = "alerts";

    /**
     * A missing key reads as "[]", an empty array; stored text that is not a JSON array becomes an
     * IllegalStateException.
     */
    static JSONArray loadAlerts(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.prefname), Context.MODE_PRIVATE);
        try {
            return new JSONArray(prefs.getString(ALERTS_KEY, "[]"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");
        JSONArray alerts = loadAlerts(this);
        try {
            // Appending keeps the array oldest first; a null title or message is left out of the
            // object rather than stored.
            alerts.put(new JSONObject().put("title", title).put("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences(getString(R.string.prefname), MODE_PRIVATE).edit()
                .putString(ALERTS_KEY, alerts.toString())
                .apply();

        // Android O and later need a channel id in the builder; older versions use the constructor
        // without one.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, getString(R.string.CHANNEL_ID))
                : new Notification.Builder(this);
        Notification notification = builder
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .build();
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // The id is the array length after appending, so the first alert posts as 1 and the next
        // as 2, and a new alert does not replace an earlier one.
        notificationManager.notify(alerts.length(), notification);
    }
}

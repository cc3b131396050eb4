/*
 * Checks the home screen under Robolectric: the banner follows connectivity, the push topic is
 * joined once, and each button and menu item starts the screen or link it names. launch starts
 * MainActivity from the launcher intent, and click presses a view found by its text and returns
 * the intent that press started.
 */
package com.zaltedex.science_class_8_in_hindi.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;

import com.zaltedex.science_class_8_in_hindi.R;
import com.zaltedex.science_class_8_in_hindi.alerts.AlertListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts from a fresh Robolectric application, so network and preference changes do not
 * carry over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Uses the launcher intent, so MainActivity gets what a tap on the app icon would give it.
     */
    private MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * Text matching is a case-insensitive substring match; the first match is clicked, and get(0)
     * throws when nothing matches. The result is null if the click started nothing.
     */
    private Intent click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).performClick());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeOnlineSubscribesOnceAndMakesTheChannel() {
        MainActivity home = launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.adv).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.endsWith("MainActivity"));
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.prefname), Context.MODE_PRIVATE);
        // "no" is only a marker for a missing value.
        String regId = prefs.getString("regId", "no");
        assertNotEquals("no", regId);
        assertNotNull(app.getSystemService(NotificationManager.class)
                .getNotificationChannel(app.getString(R.string.CHANNEL_ID)));

        // A second launch must not subscribe again: there is one FirebaseMessaging log across both
        // launches, and the regId stays the same.
        launch();
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseMessaging").size());
        assertEquals(regId, prefs.getString("regId", "no"));
    }

    @Test
    public void homeOfflineHidesTheBanner() {
        // No active network makes the connection check report offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, launch().findViewById(R.id.adv).getVisibility());
    }

    @Test
    public void chaptersOpenAtOnceOrAfterTheInterstitial() {
        MainActivity home = launch();
        assertEquals(CategoryActivity.class.getName(), click(home, "Chapters").getComponent().getClassName());

        // Even with the interstitial marked as loaded, the Chapters button still ends in
        // CategoryActivity.
        home.interstitialAd.setLoadedForTest(true);
        assertEquals(CategoryActivity.class.getName(), click(home, "Chapters").getComponent().getClassName());
    }

    @Test
    public void homeButtonsOpenWhatTheyName() {
        MainActivity home = launch();
        Intent about = click(home, "About");
        // Builds the started screen to check that the about layout shows the app name.
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        ArrayList<View> name = new ArrayList<>();
        aboutScreen.getWindow().getDecorView().findViewsWithText(name, app.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(name.size() > 0);

        assertEquals(AlertListActivity.class.getName(), click(home, "Alerts").getComponent().getClassName());
        assertEquals("market://search?q=pub:example_publisher", click(home, "More apps").getDataString());
        assertEquals("https://www.facebook.com/example.page", click(home, "Facebook").getDataString());
        assertEquals("market://details?id=com.example.science_class_8_in_hindi", click(home, "Rate us").getDataString());
        // Feedback starts a chooser, so the mail intent is the one inside EXTRA_INTENT.
        Intent mail = click(home, "Feedback").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
    }

    @Test
    public void homeMenuItemsOpenWhatTheyName() {
        MainActivity home = launch();
        assertTrue(shadowOf(home).clickMenuItem(R.id.about));
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.apps);
        assertEquals("market://search?q=pub:example_publisher", shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(home).clickMenuItem(R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Makes startActivity throw when no activity resolves the intent, so the mail chooser
        // fails and the toast path runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(home).clickMenuItem(R.id.contact);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}

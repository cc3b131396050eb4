/*
 * Runs the home screen: onCreate places a banner ad that is shown only when online, prepares an
 * interstitial, sends one analytics screen view, subscribes to a messaging topic on first launch
 * and registers the notification channel. The interstitial sits between the category button and
 * CategoryActivity: gocat shows it when it is loaded, and its close listener reloads it and does
 * the navigation. Button and menu handlers open other screens, the store, a web page or a feedback
 * mail chooser. A registration token saved in private preferences decides across launches whether
 * the topic subscription runs.
 */
package com.zaltedex.science_class_8_in_hindi.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaltedex.science_class_8_in_hindi.R;
import com.zaltedex.science_class_8_in_hindi.alerts.AlertListActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends AppCompatActivity {
    /**
     * Connectivity is sampled once in onCreate and is not refreshed later; it only sets the banner
     * container's visibility.
     */
    Boolean online = false;
    ConnectionChecker connectionChecker;
    /**
     * Created in onCreate and reloaded after every close, since a loaded interstitial can be shown
     * only once; gocat reads it.
     */
    InterstitialAd interstitialAd;
    private AdView adView;

    /**
     * Writes the token under regId in the app's private preferences, the key onCreate checks to
     * skip the subscription; a null token removes the key, so the subscription runs again on the
     * next launch.
     */
    private void saveRegistrationId(String registrationId) {
        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(
                getString(R.string.prefname),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("regId", registrationId);
        editor.apply();
    }

    /**
     * Runs on every launch; registering an id that already exists keeps the user's channel
     * settings and only updates the name and description.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(getString(R.string.CHANNEL_ID), name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Requests a new interstitial; called once from onCreate and again from onAdClosed, so the
     * next category tap can show one.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_DEVICE_HASH").build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Same destination as openAbout, in the View-taking form a click handler needs; the view is
     * ignored.
     */
    public void goabouta(View v) {
        Intent i = new Intent(this, AboutActivity.class);
        startActivity(i);
    }

    public void goalert(View v) {
        Intent i = new Intent(this, AlertListActivity.class);
        startActivity(i);
    }

    public void goapps(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // An installed store app handles the market: URI and opens its publisher search.
        intent.setData(Uri.parse("market://search?q=pub:example_publisher"));

        startActivity(intent);
    }

    /**
     * Shows a ready interstitial instead of navigating; onAdClosed then opens CategoryActivity, so
     * the user reaches the categories either way. While the ad is still loading, or if loading
     * failed, it navigates straight away.
     */
    public void gocat(View v) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Intent i = new Intent(this, CategoryActivity.class);
            startActivity(i);
        }
    }

    public void gofb(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW on an https link lets the user's browser or a matching app open the page.
        intent.setData(Uri.parse("https://www.facebook.com/example.page"));

        startActivity(intent);
    }

    public void goToHome() {
        // No flags are set, so each call stacks another home screen on top of this one.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

    public void openAbout() {
        Intent i = new Intent(this, AboutActivity.class);
        startActivity(i);
    }

    public void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:example_publisher"));
        startActivity(intent);
    }

    public void sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // message/rfc822 limits the chooser to mail apps; the catch turns a device with no handler
        // into a toast instead of a crash.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@developer.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MainActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById(R.id.adv) below, which would otherwise return
        // null.
        setContentView(R.layout.homa);
        connectionChecker = new ConnectionChecker(getApplicationContext());
        online = connectionChecker.isOnline();
        MobileAds.initialize(this, getString(R.string.app_id));
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        LinearLayout layout = findViewById(R.id.adv);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        // The request is sent even when offline; only the container's visibility depends on
        // online.
        adView.loadAd(adRequest);
        if (online) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        final String adUnitId = getResources().getString(R.string.int_ad_unit_id);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adUnitId);
        loadAd();
        // The listener can be set after loadAd because show is called only later, from gocat.
        interstitialAd.setAdListener(new AdListener() {
                              @Override
                              public void onAdClosed() {
                                  // Load the next interstitialAd.
                                  loadAd();
                                  Intent i = new Intent(MainActivity.this, CategoryActivity.class);
                                  startActivity(i);
                              }
                          }
        );

        Tracker mTracker;
        // One screen view per creation, named like AppName : MainActivity from the app name and
        // the class's simple name.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        mTracker = analytics.newTracker(R.xml.tracker_config);
        // Screen name for Google Analytics reports.
        mTracker.setScreenName(getResources().getString(R.string.app_name) + " : " + this.getClass().getSimpleName());
        // Send the hit.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        // Registration id stored in shared preferences
        SharedPreferences pref = this.getApplicationContext().getSharedPreferences(getString(R.string.prefname), MODE_PRIVATE);
        // The default no marks a first launch, or one whose token was never saved.
        String regKey = pref.getString("regId", "no");
        if (regKey.equals("no")) {
            // [START subscribe_topics]
            FirebaseApp.initializeApp(this.getApplicationContext());
            FirebaseMessaging.getInstance().subscribeToTopic(getResources().getString(R.string.topic_firebase_msg));
            // [END subscribe_topics]
            saveRegistrationId(FirebaseInstanceId.getInstance().getToken());
        }
        createNotificationChannel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // R.id.home is the menu's own item, distinct from android.R.id.home, the toolbar's
            // home button further down; both open the home screen.
            case R.id.home:
                goToHome();
                return true;

            case R.id.about:
                openAbout();
                return true;

            case R.id.apps:
                openAppStore();
                return true;

            case R.id.contact:
                sendFeedbackEmail();
                return true;

            case android.R.id.home:
                goToHome();
                return true;

            default:
                // Unhandled ids go to the base class, which returns false.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called before the activity is paused.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            // Pausing before super here, and resuming after super in onResume, keeps the banner
            // active only while the activity is visible, so it does not refresh in the background.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    public void rateus(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the store listing for the fixed package id given in the URI.
        intent.setData(Uri.parse("market://details?id=com.example.science_class_8_in_hindi"));
        startActivity(intent);

    }

    public void sendmail(View v) {

        // Same mail intent as sendFeedbackEmail, in the View-taking form; the chooser and the
        // toast fallback work the same way.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@developer.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MainActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }


}

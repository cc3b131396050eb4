/*
 * Shows one question and its answer from a chapter, with the page index taken from the quposition
 * extra; since pageSize is 1, a page is a single row fetched by LIMIT and OFFSET. Next and
 * Previous start a new instance of this screen for the neighbouring index and are hidden at the
 * ends, while Back and Up clear the task and reopen the chapter's question list. A banner is shown
 * only when online, an interstitial is prepared on the first pages, one analytics screen view is
 * sent, and sharenow shares whatever text the page decoded.
 */
package com.zaltedex.science_class_8_in_hindi.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltedex.science_class_8_in_hindi.R;
import com.zaltedex.science_class_8_in_hindi.database.DatabaseHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.UnsupportedEncodingException;

public class QuestionActivity extends AppCompatActivity {
    /**
     * Same database file as the question list, taken through ContentHelper.
     */
    private static final String dbName = ContentHelper.getDatabaseName();
    /**
     * Set by onCreate's read loop and read later by sharenow; both stay null if no row is found.
     */
    String questionText, answerText;
    ListView listView;
    private SQLiteDatabase database;
    /**
     * pageSize 1 makes a page one question; questionNumber is the 1-based label and starts at the
     * field default 0.
     */
    int pageSize = 1, quPosition, catId, questionNumber, catPosition;
    Boolean online = false;
    ConnectionChecker connectionChecker;
    Toolbar toolbar;
    private AdView adView;
    /**
     * Created only when online and on the first five pages; otherwise it stays null.
     */
    InterstitialAd interstitialAd;

    private void loadInterstitialAd() {
        // Called only from the branch that created interstitialAd and from its own close listener.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_DEVICE_HASH").build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * catid and catposition are passed, so PrequestionActivity falls back to 0 for quposition
     * only, and its own Back returns to the chapter's row.
     */
    public void goToPrequestions() {
        // Clearing the task also drops every page that Next and Previous stacked, so a single Back
        // press leaves the question pages.
        Intent i = new Intent(this, PrequestionActivity.class);
        i.putExtra("catid", catId);
        i.putExtra("catposition", catPosition);
        // Start in a new task, clearing the current one
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    public void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:example_publisher"));
        startActivity(intent);

    }

    public void openAbout() {
        Intent i = new Intent(this, AboutActivity.class);
        startActivity(i);
    }

    public void sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(QuestionActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the list instead of stepping through earlier pages.
        goToPrequestions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The intent must carry extras; a missing catid, catposition or quposition reads as 0 from
        // getInt.
        Bundle extras = this.getIntent().getExtras();
        catId = extras.getInt("catid");
        catPosition = this.getIntent().getExtras().getInt("catposition");
        quPosition = extras.getInt("quposition");
        // Equals pageSize times quPosition: with pageSize 1 and quPosition 3, 1*4-1 = 3, so the
        // fourth question is read.
        int questionOffset = pageSize * (quPosition + 1) - pageSize;
        // Final, so the anonymous listeners below can capture it.
        final int nextPosition = quPosition + 1;
        connectionChecker = new ConnectionChecker(getApplicationContext());
        online = connectionChecker.isOnline();
        MobileAds.initialize(this, getString(R.string.app_id));
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        LinearLayout layout = findViewById(R.id.adv);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        adView.loadAd(adRequest);
        if (online) {
            layout.setVisibility(View.VISIBLE);
            // Integer division makes this true only for quPosition 0 to 4; at 7, 7/5 is 1 and no
            // interstitial is created.
            if (quPosition / 5 == 0) {

                //setup interstitial add
                interstitialAd = new InterstitialAd(this);

                final String adUnitId = getResources().getString(R.string.int_ad_unit_id);
                interstitialAd.setAdUnitId(adUnitId);
                loadInterstitialAd();
                interstitialAd.setAdListener(new AdListener() {
                                      @Override
                                      public void onAdClosed() {
                                          // Load the next interstitialAd.
                                          loadInterstitialAd();
                                          // After the ad closes, CategoryActivity is opened with
                                          // the chapter id and quposition set to the next index.
                                          Intent i = new Intent(QuestionActivity.this, CategoryActivity.class);
                                          i.putExtra("catid", catId);
                                          i.putExtra("quposition", nextPosition);
                                          startActivity(i);
                                      }
                                  }
                );

            }

        } else {
            layout.setVisibility(View.GONE);
        }

        Tracker mTracker;
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        mTracker = analytics.newTracker(R.xml.tracker_config);
        // Screen name for Google Analytics reports.
        mTracker.setScreenName(getResources().getString(R.string.app_name) + " : " + this.getClass().getSimpleName());
        // Send the hit.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        database = new DatabaseHelper(QuestionActivity.this, dbName).openDatabase();
        listView = findViewById(R.id.listView1);
        // count(*) always returns one row; column 0 is the chapter's question count and column 1
        // its name, which is null when the chapter has no questions.
        Cursor cursor = database.rawQuery("select count(*) , subcategory.subcatname  from questions INNER JOIN subcategory ON subcategory._id=questions.subcatid where subcatid=" + catId, null);
        cursor.moveToFirst();
        int totalNumberOfQuestions = cursor.getInt(0);
        String subcatName = cursor.getString(1);
        cursor.close();
        getSupportActionBar().setTitle(subcatName);
        // Next is shown only while a later page exists: with 10 questions, index 8 gives 10 > 9
        // and keeps it, and index 9 gives 10 > 10 and hides it.
        if (totalNumberOfQuestions / pageSize > quPosition + 1) {
            Log.i(this.getClass().toString(), "Pages should be : " + (totalNumberOfQuestions / pageSize));
            Button nextButton = findViewById(R.id.button6);
            nextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Each tap starts another QuestionActivity on top of this one; catposition is
                    // forwarded so the chain still knows the category row.
                    Intent intent = new Intent(getBaseContext(), QuestionActivity.class);
                    intent.putExtra("catid", catId);
                    intent.putExtra("catposition", catPosition);
                    intent.putExtra("quposition", nextPosition);
                    startActivity(intent);
                }
            });
        } else {
            Button nextButton = findViewById(R.id.button6);
            nextButton.setVisibility(View.GONE);
        }
        // Previous is hidden on the first page, index 0.
        if (quPosition > 0) {
            final int prevPosition = quPosition - 1;
            Button previousButton = findViewById(R.id.button5);
            previousButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(getBaseContext(), QuestionActivity.class);
                    intent.putExtra("catid", catId);
                    intent.putExtra("catposition", catPosition);
                    intent.putExtra("quposition", prevPosition);
                    startActivity(intent);
                }
            });
        } else {
            Button previousButton = findViewById(R.id.button5);
            previousButton.setVisibility(View.GONE);
        }
        // Reads exactly the rows of this page: pageSize rows starting at questionOffset.
        Cursor questionCursor = database.rawQuery("SELECT * FROM questions WHERE subcatid=" + String.valueOf(catId) + "   LIMIT " + pageSize + " OFFSET " + String.valueOf(questionOffset), null);
        questionCursor.moveToFirst();
        while (!questionCursor.isAfterLast()) {
            // On the first row questionNumber jumps from 0 to offset + 1, so offset 3 is labelled
            // 4.
            if (questionNumber <= questionOffset) {
                questionNumber = questionOffset + 1;
            }
            // Columns 2 and 3 of SELECT * hold the question and answer as Base64 of UTF-8 text;
            // the indexes depend on the table's column order.
            questionText = questionCursor.getString(2);
            answerText = questionCursor.getString(3);

            byte[] data = Base64.decode(questionText, Base64.DEFAULT);
            byte[] ansdata = Base64.decode(answerText, Base64.DEFAULT);

            try {
                questionText = new String(data, "UTF-8");
                // The answer gets a trailing newline, which in sharenow adds a blank line before
                // the store link.
                answerText = new String(ansdata, "UTF-8") + "\n";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            questionCursor.close();
            // textView10 shows the numbered question and textView11 the answer.
            TextView textView = findViewById(R.id.textView10);
            textView.setText(questionNumber + ". " + questionText);
            textView = findViewById(R.id.textView11);
            textView.setText(answerText);
            questionCursor.moveToNext();
            questionNumber = questionNumber + 1;
        }
        questionCursor.close();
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
            // Releases the banner before the activity goes away.
            adView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.apps:
                openAppStore();
                return true;
            case R.id.about:
                openAbout();
                return true;
            case R.id.contact:
                sendFeedbackEmail();
                return true;
            case android.R.id.home:
                // The Up arrow behaves like Back and reopens the question list.
                goToPrequestions();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called before the activity is paused.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            // The banner is paused while the activity is in the background and resumed in onResume
            // once it is active again.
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

    public void sharenow(View view) {
        // The chooser lets the user pick any app that accepts plain text.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // Shares the page's decoded question and answer plus a store link built from this
        // package's name; if no row was read, both fields are null and appear as the text null.
        share.putExtra(Intent.EXTRA_TEXT, questionText + "\n" + answerText + "\n Find at - \n https://play.google.com/store/apps/details?id=" + this.getPackageName());
        startActivity(Intent.createChooser(share, "How do you want to share?"));
    }
}

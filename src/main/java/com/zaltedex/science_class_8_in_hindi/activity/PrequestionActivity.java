/*
 * Lists every question of one chapter, chosen by the catid extra, from the local SQLite database:
 * the chapter name becomes the toolbar title, and each question, stored as Base64, is decoded and
 * numbered from 1. The list opens scrolled to quposition. Tapping a row starts QuestionActivity
 * with the chapter id, the row's zero-based index and catposition. Back and the Up arrow both
 * restart CategoryActivity in a cleared task and hand back catposition, so that list can return to
 * the chapter's row. As on the home screen, it sets up a banner that is shown only when online and
 * sends one analytics screen view.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zaltedex.science_class_8_in_hindi.R;
import com.zaltedex.science_class_8_in_hindi.database.DatabaseHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PrequestionActivity extends AppCompatActivity {
    /**
     * Taken from ContentHelper, so this screen and QuestionActivity open the same file.
     */
    private static final String dbName = ContentHelper.getDatabaseName();
    private SQLiteDatabase database;
    ListView listView;
    private ArrayList<String> questionList;
    Toolbar toolbar;
    /**
     * catPosition is only carried to and from the category list; quPosition is the row to scroll
     * to; questionCount numbers the rows and starts at the field default 0.
     */
    int catPosition, quPosition, catId, questionCount;
    Boolean online = false;
    ConnectionChecker connectionChecker;
    private AdView adView;

    public void gohome(View v) {
        Intent i = new Intent(this, CategoryActivity.class);
        startActivity(i);
    }

    public void goToCategory() {
        Intent i = new Intent(this, CategoryActivity.class);
        // catposition lets the category list restore the chapter's row; the two flags below end
        // every activity in the task, so Back from the category list cannot return here.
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
            Toast.makeText(PrequestionActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is redirected so it rebuilds the category screen instead of finishing into whatever
        // lies below.
        goToCategory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The Up arrow reports android.R.id.home, which onOptionsItemSelected handles like Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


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


        // The launching intent must carry extras; a missing catid reads as 0 from getInt.
        Bundle extras = this.getIntent().getExtras();
        catId = extras.getInt("catid");
        // Without these extras the list starts at the top and the category position is 0.
        if (this.getIntent().hasExtra("catposition")) {
            catPosition = this.getIntent().getExtras().getInt("catposition");
        } else {
            catPosition = 0;
        }
        if (this.getIntent().hasExtra("quposition")) {
            quPosition = this.getIntent().getExtras().getInt("quposition");
        } else {
            quPosition = 0;
        }
        database = new DatabaseHelper(PrequestionActivity.this, dbName).openDatabase();
        listView = findViewById(R.id.listView1);
        // count(*) always yields one row, so moveToFirst succeeds; only column 1, the chapter
        // name, is read here, and it is null when the chapter has no questions.
        Cursor cursor = database.rawQuery("select count(*) , subcategory.subcatname  from questions INNER JOIN subcategory ON subcategory._id=questions.subcatid where subcatid=" + catId, null);
        cursor.moveToFirst();
        String subcatName = cursor.getString(1);
        cursor.close();
        getSupportActionBar().setTitle(subcatName);
        questionList = new ArrayList<>();
        // Every question of the chapter, from the first; LIMIT 1000 caps the list.
        Cursor questionCursor = database.rawQuery("SELECT * FROM questions WHERE subcatid=" + String.valueOf(catId) + "   LIMIT  " + 1000, null);
        questionCursor.moveToFirst();
        while (!questionCursor.isAfterLast()) {

            // Column 2 of SELECT * holds the question as Base64 of UTF-8 text; this index depends
            // on the table's column order.
            String questionText = questionCursor.getString(2);
            try {
                byte[] data = Base64.decode(questionText, Base64.DEFAULT);
                questionText = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Numbering follows cursor order: the third row read becomes "3. " followed by its
            // text.
            questionCount = questionCount + 1;
            questionList.add(questionCount + ". " + questionText);
            questionCursor.moveToNext();
        }
        questionCursor.close();
        // Each string fills the R.id.text1 view inside one quone row.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.quone, R.id.text1, questionList);
        listView.setAdapter(adapter);
        listView.setSelection(quPosition);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PrequestionActivity.this, QuestionActivity.class);
                intent.putExtra("catid", catId);
                // position is the zero-based row index, which QuestionActivity uses as its query
                // offset, so the detail page matches the tapped row as long as both queries return
                // rows in the same order.
                intent.putExtra("quposition", position);
                intent.putExtra("catposition", catPosition);
                startActivity(intent);
            }
        });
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
            // The Up arrow behaves like Back and rebuilds the category screen.
            case android.R.id.home:
                goToCategory();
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
            // The banner is paused while the activity is in the background and resumed once it is
            // active again.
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
}

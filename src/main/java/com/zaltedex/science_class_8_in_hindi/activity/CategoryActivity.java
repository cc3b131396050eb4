/*
 * Builds the chapter list from the subcategory table of the bundled database and passes the chosen
 * chapter on. onCreate reads the row to scroll to from the intent, fills two parallel lists from
 * one query, binds the names to the ListView and scrolls to that row. The menu and the home view
 * lead to MainActivity, AboutActivity, the store search or a mail chooser through the small open
 * and send methods.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zaltedex.science_class_8_in_hindi.R;
import com.zaltedex.science_class_8_in_hindi.database.DatabaseHelper;

import java.util.ArrayList;

/**
 * Lists every chapter (subcategory). Tapping a row opens PrequestionActivity with that chapter's
 * id and the row's position, which comes back as "catposition" so this list scrolls to it again.
 */
public class CategoryActivity extends AppCompatActivity {
    /**
     * Fixed when the class loads, so every instance opens the same asset and database file.
     */
    private static final String dbName = ContentHelper.getDatabaseName();
    private SQLiteDatabase database;
    ListView listView;
    private ArrayList<String> categoryList;
    private ArrayList<Integer> categoryIds;
    Toolbar toolbar;
    /**
     * Row to scroll to on open; 0, the top, when the intent carries no "catposition".
     */
    int catPosition;

    /**
     * The View argument is ignored; it only gives the method the shape a click handler needs.
     */
    public void gohome(View v) {
        goToHome();
    }

    /**
     * No intent flags are set, so a new MainActivity is stacked over this screen.
     */
    public void goToHome() {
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

    /**
     * Only the chooser launch is guarded: when nothing can handle it, a toast is shown and no
     * exception leaves the method.
     */
    public void sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(CategoryActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        catPosition = this.getIntent().getIntExtra("catposition", 0);
        database = new DatabaseHelper(CategoryActivity.this, dbName).openDatabase();
        listView = findViewById(R.id.listView1);
        categoryList = new ArrayList<>();
        categoryIds = new ArrayList<>();
        // Ordering by _id keeps both lists in the same order, so index i of categoryList and
        // categoryIds describe the same chapter; the click handler relies on that pairing.
        Cursor cursor = database.rawQuery("SELECT _id, subcatname FROM subcategory ORDER BY _id", null);
        while (cursor.moveToNext()) {
            categoryIds.add(cursor.getInt(0));
            categoryList.add(cursor.getString(1));
        }
        cursor.close();
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.quone, R.id.text1, categoryList);
        listView.setAdapter(adapter);
        // Makes the given row the first visible one; for example, catposition 2 in a list one row
        // high shows row 2 at the top.
        listView.setSelection(catPosition);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CategoryActivity.this, PrequestionActivity.class);
                // The row position indexes the parallel id list: with ids 1, 2, 3, 4, tapping row
                // 2 sends catid 3.
                intent.putExtra("catid", categoryIds.get(position));
                intent.putExtra("catposition", position);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // R.id.home is the menu entry and android.R.id.home the up arrow enabled in onCreate; both
        // fall through to goToHome.
        switch (item.getItemId()) {
            case R.id.home:
            case android.R.id.home:
                goToHome();
                return true;
            case R.id.apps:
                openAppStore();
                return true;
            case R.id.about:
                openAbout();
                return true;
            case R.id.contact:
                sendFeedbackEmail();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

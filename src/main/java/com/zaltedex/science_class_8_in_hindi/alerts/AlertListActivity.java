/*
 * Builds a read-only list of stored alerts: it loads the JSON array kept by AlertMessagingService,
 * turns each entry into a two-line row and shows the rows in the chapter list layout.
 */
package com.zaltedex.science_class_8_in_hindi.alerts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaltedex.science_class_8_in_hindi.R;
import com.zaltedex.science_class_8_in_hindi.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the alerts kept by AlertMessagingService, newest first.
 */
public class AlertListActivity extends AppCompatActivity {
    ListView listView;
    Toolbar toolbar;

    public void gohome(View v) {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the chapter list layout, which supplies the toolbar and listView1 used below.
        setContentView(R.layout.category);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.channel_name));

        JSONArray alerts = AlertMessagingService.loadAlerts(this);
        ArrayList<String> alertList = new ArrayList<>();
        // Entries are appended oldest first, so walking from the end reverses them: a stored [A,
        // B] shows B, then A.
        for (int i = alerts.length() - 1; i >= 0; i--) {
            JSONObject alert = alerts.optJSONObject(i);
            // optString yields an empty string for a missing key, so an alert without a title
            // still gives a row.
            alertList.add(alert.optString("title") + "\n" + alert.optString("message"));
        }
        listView = findViewById(R.id.listView1);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.quone, R.id.text1, alertList));
    }
}

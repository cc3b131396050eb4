/*
 * Shows the about screen: creation only inflates R.layout.about, so all its text and views come
 * from that layout.
 */
package com.zaltedex.science_class_8_in_hindi.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zaltedex.science_class_8_in_hindi.R;

/**
 * The app's name and a short text about it.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}

/*
 * Supplies the database file name both question screens open, and flattens text through Android's
 * HTML parser, turning newlines into <br /> first so they survive as line breaks.
 */
package com.zaltedex.science_class_8_in_hindi.activity;

import android.os.Build;
import android.text.Html;

public class ContentHelper {
    public static String getDatabaseName() {
        return "scienceclass8_007112018enc.sqlite";
    }

    public String formatHtml(String input) {
        String formatted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            formatted = Html.fromHtml(input.replace("\n", "<br />"), Html.FROM_HTML_MODE_LEGACY).toString();

        } else {
            formatted = Html.fromHtml(input.replace("\n", "<br />")).toString();
        }
        return formatted;
    }
}

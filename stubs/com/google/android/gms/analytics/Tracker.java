// Stand-in for Google Analytics' Tracker: the analytics service is not rebuilt here; each hit is
// written to the log under the tag "Analytics" instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", hit.get("type") + " hit: " + screenName);
    }
}

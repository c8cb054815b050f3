/* Stand-in for Google Analytics' Tracker (Play services are not rebuilt here): each hit it is sent
 * goes to the Android log under the tag "Tracker", with the tracking id and the current screen
 * name, instead of to Google's servers. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    public static final String TAG = "Tracker";
    private final String trackingId;
    private String screenName = null;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, trackingId + " screen=" + screenName + " " + hit);
    }
}

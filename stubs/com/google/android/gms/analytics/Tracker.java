// Stand-in for a Google Analytics tracker (play-services-analytics, not served here): keeps the screen name; hits
// are dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private String screenName;

    public Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
    }
}

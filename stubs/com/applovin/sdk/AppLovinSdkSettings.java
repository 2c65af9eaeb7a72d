// Stand-in for the AppLovin SDK, which is not served here: the settings the app sets after init; kept, unused.
package com.applovin.sdk;

public final class AppLovinSdkSettings {

    private boolean muted;
    private boolean creativeDebuggerEnabled;
    private String userIdentifier;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setCreativeDebuggerEnabled(boolean enabled) {
        this.creativeDebuggerEnabled = enabled;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}

// Stand-in for the Vungle publisher SDK 6.x (com.vungle.warren), which is not served here: playback settings and ad sizes.
package com.vungle.warren;

public class AdConfig {

    public enum AdSize {
        VUNGLE_DEFAULT,
        BANNER,
        VUNGLE_MREC
    }

    private boolean backButtonImmediatelyEnabled;
    private boolean immersiveMode;

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        this.backButtonImmediatelyEnabled = enabled;
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }
}

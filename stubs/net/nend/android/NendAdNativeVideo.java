// Stand-in for the nend SDK, which is not served here: a loaded native video ad. The stand-in never
// delivers one.
package net.nend.android;

import android.view.View;

import java.util.List;

public abstract class NendAdNativeVideo {

    public enum VideoClickOption {
        FullScreen(1),
        LP(2);

        private final int value;

        VideoClickOption(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }

    public abstract boolean hasVideo();

    public abstract void setMutePlayingFullscreen(boolean mute);

    public abstract String getTitleText();

    public abstract String getDescriptionText();

    public abstract int getVideoOrientation();

    public abstract void registerInteractionViews(List<View> views);

    public abstract void deactivate();
}

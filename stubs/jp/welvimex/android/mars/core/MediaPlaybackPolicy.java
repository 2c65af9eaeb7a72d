// Stand-in for the reflowable novel engine's media playback settings, whose native core is not in this tree: holds
// what the app sets.
package jp.welvimex.android.mars.core;

public class MediaPlaybackPolicy {
    public boolean pauseAudioOnPageChange;
    public boolean pauseAudioOnFileChange;
    public boolean pauseAudioOnPause;
    public boolean pauseVideoOnPageChange;
    public boolean pauseVideoOnFileChange;
    public boolean pauseVideoOnPause;
}

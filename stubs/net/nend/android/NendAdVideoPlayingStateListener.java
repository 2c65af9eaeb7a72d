// Stand-in for the nend SDK, which is not served here: playback state callbacks.
package net.nend.android;

public interface NendAdVideoPlayingStateListener {

    void onStarted(NendAdVideo nendAdVideo);

    void onStopped(NendAdVideo nendAdVideo);

    void onCompleted(NendAdVideo nendAdVideo);
}

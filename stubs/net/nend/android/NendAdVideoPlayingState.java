// Stand-in for the nend SDK, which is not served here: holder of the playback state listener.
package net.nend.android;

public final class NendAdVideoPlayingState {

    private NendAdVideoPlayingStateListener listener;

    public void setPlayingStateListener(NendAdVideoPlayingStateListener listener) {
        this.listener = listener;
    }
}

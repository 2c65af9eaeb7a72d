// Stand-in for the nend SDK, which is not served here: video ad callbacks.
package net.nend.android;

public interface NendAdVideoActionListener {

    void onLoaded(NendAdVideo nendAdVideo);

    void onFailedToLoad(NendAdVideo nendAdVideo, int errorCode);

    void onFailedToPlay(NendAdVideo nendAdVideo);

    void onShown(NendAdVideo nendAdVideo);

    void onClosed(NendAdVideo nendAdVideo);

    void onAdClicked(NendAdVideo nendAdVideo);

    void onInformationClicked(NendAdVideo nendAdVideo);
}

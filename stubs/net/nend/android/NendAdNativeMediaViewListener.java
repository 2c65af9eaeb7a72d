// Stand-in for the nend SDK, which is not served here: native media view callbacks.
package net.nend.android;

public interface NendAdNativeMediaViewListener {

    void onStartPlay(NendAdNativeMediaView view);

    void onStopPlay(NendAdNativeMediaView view);

    void onCompletePlay(NendAdNativeMediaView view);

    void onError(int errorCode, String errorMessage);

    void onOpenFullScreen(NendAdNativeMediaView view);

    void onCloseFullScreen(NendAdNativeMediaView view);
}

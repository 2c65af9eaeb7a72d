// Stand-in for an internal type of the Naver ads SDK, which is not in this tree: the app's copy only tests whether a
// player is of this type; no player here is.
package com.naver.ads.internal.video;

public interface InternalVideoPlayer {
}

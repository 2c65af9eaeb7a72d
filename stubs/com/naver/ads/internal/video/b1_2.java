// Stand-in for an internal class of the NAVER ads video SDK, which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.naver.ads.internal.video;

import com.naver.ads.video.VideoAdEventType;

public class b1_2 {
    public interface a_2 {
        void a(VideoAdEventType adEvent);
    }
}

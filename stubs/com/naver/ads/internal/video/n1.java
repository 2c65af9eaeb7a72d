// Stand-in for an internal class of the NAVER ads video SDK, which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.naver.ads.internal.video;

import com.naver.ads.video.VideoAdEventType;
import com.naver.ads.video.player.VastEventProvider;

public class n1 {
    public static void a(n1 owner, f0_2.c listener, VideoAdEventType adEvent) {
    }

    public static void a(n1 owner, f0_2.c listener, VastEventProvider provider) {
    }

    public static void b(n1 owner, f0_2.c listener, VastEventProvider provider) {
    }
}

// Stand-in for an internal class of the NAVER ads video SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.naver.ads.internal.video;

public class gx {
    public void a(c c) {
    }

    public static class c {
    }
}

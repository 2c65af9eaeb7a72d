// Stand-in for an internal class of the NAVER ads video SDK, which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.naver.ads.internal.video;

public class bd {
    public static void a(l4_2.b listener, ov value, l4_2 event) {
    }

    public void a(f00 value, l4_2 event, zj info) {
    }
}

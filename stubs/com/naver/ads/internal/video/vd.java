// Stand-in for an internal class of the NAVER ads video SDK, which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.naver.ads.internal.video;

public class vd extends no {
    public vd() {
    }

    public vd(yn source, xs handler, mo config) {
    }

    public static class c {
        public void a(android.net.Uri u) {
        }
    }
}

// Stand-in for an internal class of the NAVER ads SDK (MRAID web view controller), which is not in this tree: only the members the app's dispatcher calls; it does nothing.
package com.naver.ads.internal.webview;

public class e {
    public final Sink j = new Sink();
    public final Sink k = new Sink();

    public void k() {
    }

    public void l() {
    }

    public void j() {
    }

    public static class Sink {
        public boolean isAttached() {
            return false;
        }

        public void f(m value) {
        }
    }
}

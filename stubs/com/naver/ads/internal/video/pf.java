// Stand-in for an internal class of the NAVER ads video SDK, which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.naver.ads.internal.video;

public class pf {
    public static class a_2 {
        public void a(pf pending) {
        }

        public void b(pf pending) {
        }

        public void c(pf pending) {
        }

        public void d(pf pending) {
        }
    }
}

// Stand-in for an internal class of the NAVER ads video SDK, which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.naver.ads.internal.video;

public class wd {
    public static class c {
        public boolean a(String value) {
            return false;
        }

        public boolean a(java.util.Map.Entry entry) {
            return false;
        }
    }
}

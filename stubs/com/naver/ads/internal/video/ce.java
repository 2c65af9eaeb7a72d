// Stand-in for an internal class of the NAVER ads video SDK, which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.naver.ads.internal.video;

public class ce {
    public static class b {
        public Object a(Class type) {
            return null;
        }

        public Object b(Class type) {
            return null;
        }

        public Object c(Class type) {
            return null;
        }

        public Object c() {
            return null;
        }

        public Object d(Class type) {
            return null;
        }
    }
}

// Stand-in for an internal class of the NAVER ads video SDK, which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.naver.ads.internal.video;

public class w3_2 {
    public static class c {
        public void b(fv.b b) {
        }
    }

    public static class d {
        public void b(s3 s) {
        }
    }

    public void a(d item) {
    }

    public void b(d item) {
    }
}

// Stand-in for an internal class of the NAVER ads video SDK, which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.naver.ads.internal.video;

public class s5_2 {
    public static class a_2 {
        public void b(String s) {
        }

        public void c(Exception e) {
        }

        public void d(Exception e) {
        }

        public void c(uc payload) {
        }

        public void d(uc payload) {
        }
    }
}

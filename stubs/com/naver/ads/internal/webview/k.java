// Stand-in for an internal class of the NAVER ads SDK, which is not in this tree: only the waiter fields the app's dispatcher uses.
package com.naver.ads.internal.webview;

public class k {
    public static class a_2 {
        public int c;
        public Runnable b;
    }
}

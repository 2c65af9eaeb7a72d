// Stand-in for an internal class of the NAVER ads SDK, which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.naver.ads.deferred;

public class CallableDeferredNode {
    public void b(Exception exception) {
    }

    public void c(Object result) {
    }
}

// Stand-in for an internal class of the NAVER ads video SDK, which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.naver.ads.internal.video;

public class os {
    public interface a_2 {
        void invoke(Object event);
    }

    public interface b {
        void a(Object event, zj info);
    }
}

// Stand-in for an internal class of the AppLovin SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.applovin.impl;

public class k2 {
    public interface a_2 {
        void a(d2_2 d, j2 j);
    }
}

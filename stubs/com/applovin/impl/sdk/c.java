// Stand-in for an internal class of the AppLovin SDK, which is not in this tree: only the members the app's dispatcher uses; they do nothing.
package com.applovin.impl.sdk;

public class c {
    public static class a_2 {
    }

    public interface b {
        void a(a_2 value);
    }
}

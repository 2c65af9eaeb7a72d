// Stand-in for an internal class of the AppLovin SDK, which is not in this tree: only the members the app's dispatcher uses; they do nothing.
package com.applovin.impl.sdk;

public class d {
    public static void a(d target, c.a_2 value) {
    }
}

// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.inmobi.media;

public class f2 {
    public static void a() {
    }

    public static void a(String text, boolean flag, L4 owner, J1 request) {
    }

    public static void b(String text, boolean flag, L4 owner, J1 request) {
    }

    public static void a(T1 owner, L4 value) {}
}

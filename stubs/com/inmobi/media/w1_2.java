// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.inmobi.media;

public class w1_2 {
    public static void c(w1_2 owner) {
    }

    public static void d(w1_2 owner) {
    }

    public static void e(w1_2 owner) {
    }

    public static void f(w1_2 owner) {
    }

    public static void g(w1_2 owner) {
    }
}

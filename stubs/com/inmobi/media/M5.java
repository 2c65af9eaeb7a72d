// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.inmobi.media;

public class M5 {

    public static void a(M5 owner) {}

    public static void b(M5 owner) {}

    public static void c(M5 owner) {}

    public static void a(M5 owner, P1 value) {}
}

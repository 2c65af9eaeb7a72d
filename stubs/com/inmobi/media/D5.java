// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.inmobi.media;

public class D5 {
    public static void a(D5 owner, String first, String second) {
    }

    public static void b(D5 owner, String first, String second) {
    }

    public static void c(D5 owner, String first, String second) {
    }

    public static void d(D5 owner, String first, String second) {
    }

    public static void e(D5 owner, String first, String second) {
    }

    public static void a(D5 owner) {}

    public static void b(D5 owner) {}

    public static void c(D5 owner) {}

    public static void a(D5 owner, String value) {}

    public static void b(D5 owner, String value) {}

    public static void c(D5 owner, String value) {}

    public static void a(D5 owner, boolean flag, String value) {}

    public static void b(D5 owner, boolean flag, String value) {}
}

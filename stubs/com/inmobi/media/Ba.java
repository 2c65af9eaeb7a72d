// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

public class Ba {

    public static void a(Ba owner) {}

    public static void b(Ba owner) {}

    public static void a(Ba owner, String value) {}
}

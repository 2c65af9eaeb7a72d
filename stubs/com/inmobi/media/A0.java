// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.inmobi.media;

public class A0 {

    public static void a(C0 owner, java.lang.ref.WeakReference<?> reference) {}

    public static void b(C0 owner, java.lang.ref.WeakReference<?> reference) {}
}

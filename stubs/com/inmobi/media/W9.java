// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.inmobi.media;

public class W9 {

    public static void a(kotlin.jvm.functions.Function1<?, ?> function, ca owner) {}

    public static void a(kotlin.jvm.functions.Function1<?, ?> function, V9 owner) {}
}

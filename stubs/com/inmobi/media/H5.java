// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.inmobi.media;

public class H5 {

    public static void a(H5 owner, j8_2 value) {}
}

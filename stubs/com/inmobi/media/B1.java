// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.inmobi.media;

public class B1 {

    public static void z(B1 owner, com.inmobi.ads.AdMetaInfo info) {}

    public static void x(B1 owner, com.inmobi.ads.AdMetaInfo info) {}
}

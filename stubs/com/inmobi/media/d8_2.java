// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.inmobi.media;

public class d8_2 {

    public static void B(d8_2 owner) {}

    public static void C(d8_2 owner) {}

    public static void z(d8_2 owner) {}

    public static void x(d8_2 owner, com.inmobi.ads.AdMetaInfo info) {}

    public static void y(d8_2 owner, com.inmobi.ads.AdMetaInfo info) {}
}

// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.inmobi.media;

public class y5_2 {

    public static void B(y5_2 owner, com.inmobi.ads.AdMetaInfo info) {}

    public static void y(y5_2 owner, com.inmobi.ads.AdMetaInfo info) {}

    public static void z(y5_2 owner) {}

    public static void A(y5_2 owner) {}

    public static void x(y5_2 owner) {}
}

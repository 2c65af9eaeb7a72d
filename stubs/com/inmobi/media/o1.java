// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.inmobi.media;

public class o1 {

    public static void a(o1 owner, com.inmobi.ads.AdMetaInfo info) {}

    public static void b(o1 owner, com.inmobi.ads.AdMetaInfo info) {}

    public static void a(o1 owner, com.inmobi.ads.InMobiAudio audio) {}
}

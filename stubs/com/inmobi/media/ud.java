// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.inmobi.media;

public class ud {
    public static void b() {
    }
}

// Stand-in for a class of the InMobi SDK, which is not served here: only the members the app's dispatchers call; they do nothing.
package com.inmobi.ads;

public class InMobiAudio {
}

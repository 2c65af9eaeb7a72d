// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the type the app's dispatchers pass on; it holds nothing.
package com.inmobi.media;

public class X9 {
}

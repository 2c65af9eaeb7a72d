// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.inmobi.media;

public class B6 extends android.view.View {

    public B6(android.content.Context context) { super(context); }

    public static void a(B6 view, android.media.MediaPlayer player, int width, int height) {}
}

// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.inmobi.media;

public class s8 extends android.view.View {

    public s8(android.content.Context context) { super(context); }

    public static void a(s8 view) {}

    public static void b(s8 view) {}

    public static void c(s8 view, android.media.MediaPlayer player, int width, int height) {}

    public static boolean a(s8 view, android.media.MediaPlayer player, int what, int extra) { return false; }
}

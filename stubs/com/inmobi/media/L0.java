// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.inmobi.media;

public class L0 {

    public static void a(q7_2 owner, android.view.View view, android.animation.ValueAnimator animator) {}

    public static void b(q7_2 owner, android.view.View view, android.animation.ValueAnimator animator) {}
}

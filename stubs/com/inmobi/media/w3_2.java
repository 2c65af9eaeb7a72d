// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

public class w3_2 {

    public static boolean a(w3_2 owner, android.view.View view, android.view.MotionEvent event) { return false; }

    public static boolean b(w3_2 owner, android.view.View view, android.view.MotionEvent event) { return false; }

    public static boolean c(w3_2 owner, android.view.View view, android.view.MotionEvent event) { return false; }

    public static boolean d(w3_2 owner, android.view.View view, android.view.MotionEvent event) { return false; }
}

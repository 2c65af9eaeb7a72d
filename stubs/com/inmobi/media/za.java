// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing and leave the touch unconsumed.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class za {
    public static boolean a(View view, MotionEvent event) {
        return false;
    }

    public static void a(android.webkit.GeolocationPermissions.Callback callback, String origin, android.content.DialogInterface dialog, int which) {}

    public static void b(android.webkit.GeolocationPermissions.Callback callback, String origin, android.content.DialogInterface dialog, int which) {}

    public static void a(android.webkit.JsResult result, android.content.DialogInterface dialog, int which) {}

    public static void b(android.webkit.JsResult result, android.content.DialogInterface dialog, int which) {}

    public static void c(android.webkit.JsResult result, android.content.DialogInterface dialog, int which) {}
}

// Stand-in for an internal class of the Vungle SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

public class NativeAdPresenter {
    public static void a(NativeAdPresenter presenter, DialogInterface dialog, int which) {
    }

    public static void b(NativeAdPresenter presenter, DialogInterface dialog) {
    }
}

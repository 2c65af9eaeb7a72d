// Stand-in for an internal class of the NAVER ads SDK (a view observer), which is not in this tree: only the fields and
// members the app's dispatcher uses; the members do nothing.
package com.naver.ads.internal;

import android.view.View;
import android.view.ViewTreeObserver;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class j0 {
    public final Object b = new Object();
    public boolean f;
    public int h;
    public boolean i;
    public WeakReference<View> c = new WeakReference<>(null);
    public WeakReference<ViewTreeObserver> d_3 = new WeakReference<>(null);
    public final List<Object> e = new ArrayList<>();
    public final ViewTreeObserver.OnPreDrawListener m = () -> true;

    public static Object c(Object entry, View view, j0 observer) {
        return null;
    }

    public void j(Object entry) {
    }

    public void k(boolean force) {
    }

    public void l(boolean force) {
    }
}

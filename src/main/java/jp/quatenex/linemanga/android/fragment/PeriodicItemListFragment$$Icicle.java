/*
 * Saves and restores the isFirstRenderItems flag of a PeriodicItemListFragment in an Android
 * Bundle for the Icepick state library. It chains to a parent helper so that state handled by
 * other helpers is kept too.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;

import icepick.StateHelper;

public class PeriodicItemListFragment$$Icicle implements StateHelper<Bundle> {
    private static final java.lang.String BASE_KEY = "jp.quatenex.linemanga.android.fragment.PeriodicItemListFragment$$Icicle.";
    private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.a;

    @Override
    public Bundle restoreInstanceState(Object obj, Bundle state) {
        PeriodicItemListFragment target = (PeriodicItemListFragment) obj;
        // With no saved Bundle, the fragment keeps its current flag and the parent helper is never
        // reached.
        if (state == null) {
            return null;
        }
        target.isFirstRenderItems = state.getBoolean(BASE_KEY + "mIsFistRenderItems");
        return parent.restoreInstanceState(target, state);
    }

    @Override
    public Bundle saveInstanceState(Object obj, Bundle state) {
        PeriodicItemListFragment target = (PeriodicItemListFragment) obj;
        // Saving runs the parent first and then writes the flag, while restoring reads the flag
        // first and then runs the parent.
        parent.saveInstanceState(target, state);
        state.putBoolean(BASE_KEY + "mIsFistRenderItems", target.isFirstRenderItems);
        return state;
    }
}

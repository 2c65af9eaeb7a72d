/*
 * Saves and restores two BaseLegacyBookViewerActivity fields, readModeShown and lastReadDirection,
 * through an Icepick Bundle. Each key is BASE_KEY followed by an m-prefixed field name. The parent
 * helper is the no-op helper, so only these two values take part.
 */
package jp.quatenex.linemanga.android.viewer;

import android.os.Bundle;

import icepick.StateHelper;

public class BaseLegacyBookViewerActivity$$Icicle implements StateHelper<Bundle> {
    private static final String BASE_KEY = "jp.quatenex.linemanga.android.viewer.BaseLegacyBookViewerActivity$$Icicle.";
    private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

    @Override
    public Bundle restoreInstanceState(Object obj, Bundle state) {
        BaseLegacyBookViewerActivity target = (BaseLegacyBookViewerActivity) obj;
        // A null Bundle means nothing was saved, so the target's fields keep their current values
        // and null is returned without reaching the parent.
        if (state == null) {
            return null;
        }
        target.readModeShown = state.getBoolean(BASE_KEY + "mReadModeShown");
        target.lastReadDirection = state.getInt(BASE_KEY + "mLastReadDirection");
        return parent.restoreInstanceState(target, state);
    }

    @Override
    public Bundle saveInstanceState(Object obj, Bundle state) {
        BaseLegacyBookViewerActivity target = (BaseLegacyBookViewerActivity) obj;
        parent.saveInstanceState(target, state);
        state.putBoolean(BASE_KEY + "mReadModeShown", target.readModeShown);
        state.putInt(BASE_KEY + "mLastReadDirection", target.lastReadDirection);
        return state;
    }
}

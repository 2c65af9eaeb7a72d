/*
 * Writes currentPage and hasNextPage of a BasePeriodicTopItemGridFragment into a Bundle under keys
 * prefixed with BASE_KEY, and reads them back on restore.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;

import icepick.StateHelper;

/**
 * Saves and restores the paging state of a BasePeriodicTopItemGridFragment.
 */
public class BasePeriodicTopItemGridFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "jp.quatenex.linemanga.android.fragment.BasePeriodicTopItemGridFragment$$Icicle.";

  @Override
  public Bundle saveInstanceState(Object obj, Bundle state) {
    BasePeriodicTopItemGridFragment target = (BasePeriodicTopItemGridFragment) obj;
    state.putInt(BASE_KEY + "currentPage", target.currentPage);
    state.putBoolean(BASE_KEY + "hasNextPage", target.hasNextPage);
    return state;
  }

  @Override
  public Bundle restoreInstanceState(Object obj, Bundle state) {
    BasePeriodicTopItemGridFragment target = (BasePeriodicTopItemGridFragment) obj;
    // A null bundle leaves the fields untouched.
    if (state == null) {
      return null;
    }
    target.currentPage = state.getInt(BASE_KEY + "currentPage");
    // The defaults for missing keys differ: currentPage becomes 0, while hasNextPage becomes true.
    target.hasNextPage = state.getBoolean(BASE_KEY + "hasNextPage", true);
    return state;
  }
}

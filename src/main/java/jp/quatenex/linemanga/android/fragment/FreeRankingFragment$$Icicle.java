/*
 * Saves and restores a FreeRankingFragment's accumulated ranking list in a Bundle under a
 * class-prefixed key, and chains to the base grid fragment's helper for the inherited state.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;

import icepick.StateHelper;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.BookDTO;

public class FreeRankingFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "jp.quatenex.linemanga.android.fragment.FreeRankingFragment$$Icicle.";
  private final StateHelper<Bundle> parent = new BasePeriodicTopItemGridFragment$$Icicle();

  @Override
  public Bundle restoreInstanceState(Object obj, Bundle state) {
    FreeRankingFragment object = (FreeRankingFragment) obj;
    // On a null Bundle nothing is restored, neither this field nor the parent's, and null is
    // returned.
    if (state == null) {
      return null;
    }
    object.rankingProducts = (ArrayList<BookDTO>) state.getSerializable(BASE_KEY + "mFreeRankingProducts");
    return parent.restoreInstanceState(object, state);
  }

  @Override
  public Bundle saveInstanceState(Object obj, Bundle state) {
    FreeRankingFragment object = (FreeRankingFragment) obj;
    parent.saveInstanceState(object, state);
    // Save and restore must use the same key string, or the list comes back null after recreation.
    state.putSerializable(BASE_KEY + "mFreeRankingProducts", object.rankingProducts);
    return state;
  }
}

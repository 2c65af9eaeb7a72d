/*
 * Keeps the fragment's loaded product list in a Bundle so the list survives recreation. Saving
 * calls the parent helper first and then writes the list under a key that starts with BASE_KEY.
 * Restoring reads the list back and then passes the same Bundle to the parent helper.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;

import icepick.StateHelper;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.IndiesProduct;

public class IndiesTopPageFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "jp.quatenex.linemanga.android.fragment.IndiesTopPageFragment$$Icicle.";
  private final StateHelper<Bundle> parent = new BasePeriodicTopItemGridFragment$$Icicle();

  @Override
  public Bundle saveInstanceState(Object obj, Bundle state) {
    IndiesTopPageFragment target = (IndiesTopPageFragment) obj;
    parent.saveInstanceState(target, state);
    // The key suffix here must match the one read at restore, or the list comes back as null.
    state.putSerializable(BASE_KEY + "mIndiesProducts", target.products);
    return state;
  }

  @Override
  public Bundle restoreInstanceState(Object obj, Bundle state) {
    IndiesTopPageFragment target = (IndiesTopPageFragment) obj;
    // A null Bundle means nothing was saved, so neither this fragment's state nor the parent's is
    // touched.
    if (state == null) {
      return null;
    }
    target.products = (ArrayList<IndiesProduct>) state.getSerializable(BASE_KEY + "mIndiesProducts");
    return parent.restoreInstanceState(target, state);
  }
}

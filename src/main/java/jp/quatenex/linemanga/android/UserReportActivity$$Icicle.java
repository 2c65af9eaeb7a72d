/*
 * Saves the activity's report reason id into a Bundle and reads it back, under a key built from
 * BASE_KEY. The parent helper is the no-op helper, so no other state is chained.
 */
package jp.quatenex.linemanga.android;

import android.os.Bundle;

import icepick.StateHelper;

public class UserReportActivity$$Icicle implements StateHelper<Bundle> {
  private static final java.lang.String BASE_KEY = "jp.quatenex.linemanga.android.UserReportActivity$$Icicle.";
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override public Bundle restoreInstanceState(Object obj, Bundle state) {
    jp.quatenex.linemanga.android.UserReportActivity target = (jp.quatenex.linemanga.android.UserReportActivity) obj;
    // With no saved bundle, null is returned and reportReasonId keeps its current value.
    if (state == null) {
      return null;
    }
    target.reportReasonId = state.getInt(BASE_KEY + "mReportReasonId");
    return parent.restoreInstanceState(target, state);
  }

  @Override public Bundle saveInstanceState(Object obj, Bundle state) {
    jp.quatenex.linemanga.android.UserReportActivity target = (jp.quatenex.linemanga.android.UserReportActivity) obj;
    parent.saveInstanceState(target, state);
    state.putInt(BASE_KEY + "mReportReasonId", target.reportReasonId);
    return state;
  }
}

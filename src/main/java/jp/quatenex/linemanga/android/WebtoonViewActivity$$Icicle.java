/*
 * Saves and restores the activity's episode number in a Bundle under a class-specific key, and
 * hands all other state to the parent activity's helper. Saving runs the parent first, while
 * restoring sets the episode number before calling the parent.
 */
package jp.quatenex.linemanga.android;

import android.os.Bundle;

import icepick.StateHelper;

public class WebtoonViewActivity$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "jp.quatenex.linemanga.android.WebtoonViewActivity$$Icicle.";

  private final StateHelper<Bundle> parent = new BaseLineMangaViewActivity$$Icicle();

  @Override public Bundle restoreInstanceState(Object target, Bundle bundle) {
    WebtoonViewActivity typedTarget = (WebtoonViewActivity) target;
    // A null bundle means nothing was saved, so the target is left untouched and null is returned.
    if (bundle == null) {
      return null;
    }
    typedTarget.episodeNo = bundle.getString(BASE_KEY + "mEpisodeNo");

    return parent.restoreInstanceState(typedTarget, bundle);
  }

  @Override public Bundle saveInstanceState(Object target, Bundle bundle) {
    WebtoonViewActivity typedTarget = (WebtoonViewActivity) target;
    parent.saveInstanceState(typedTarget, bundle);

    bundle.putString(BASE_KEY + "mEpisodeNo", typedTarget.episodeNo);

    return bundle;
  }
}

/*
 * Copies the activity's nickname and profileUrl fields into a Bundle and back under fixed prefixed
 * keys, chaining to a parent helper that is the no-op instance. Saving lets the parent write first
 * and then adds both strings; restoring reads both strings back onto the target.
 */
package jp.quatenex.linemanga.android;

import android.os.Bundle;

import icepick.StateHelper;

public class ProfileEditActivity$$Icicle implements StateHelper<Bundle> {
    private static final String BASE_KEY = "jp.quatenex.linemanga.android.ProfileEditActivity$$Icicle.";
    private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

    @Override
    public Bundle restoreInstanceState(Object target, Bundle bundle) {
        ProfileEditActivity nonCastTarget = (ProfileEditActivity) target;
        // A null bundle means there is no saved state, so the target's fields are left as they
        // are.
        if (bundle == null) {
            return null;
        }
        nonCastTarget.nickname = bundle.getString("jp.quatenex.linemanga.android.ProfileEditActivity$$Icicle.mNickname");
        nonCastTarget.profileUrl = bundle.getString("jp.quatenex.linemanga.android.ProfileEditActivity$$Icicle.mProfileUrl");
        return this.parent.restoreInstanceState(target, bundle);
    }

    @Override
    public Bundle saveInstanceState(Object target, Bundle bundle) {
        ProfileEditActivity nonCastTarget = (ProfileEditActivity) target;
        this.parent.saveInstanceState(target, bundle);
        bundle.putString("jp.quatenex.linemanga.android.ProfileEditActivity$$Icicle.mNickname", nonCastTarget.nickname);
        bundle.putString("jp.quatenex.linemanga.android.ProfileEditActivity$$Icicle.mProfileUrl", nonCastTarget.profileUrl);
        // Returns the same bundle it was given, now holding both strings.
        return bundle;
    }
}

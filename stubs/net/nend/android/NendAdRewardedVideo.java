// Stand-in for the nend SDK, which is not served here: the rewarded video ad (see NendAdVideo).
package net.nend.android;

import android.content.Context;

public final class NendAdRewardedVideo extends NendAdVideo {

    public NendAdRewardedVideo(Context context, int spotId, String apiKey) {
        super(context, spotId, apiKey);
    }
}

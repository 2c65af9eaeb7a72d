/*
 * Sends a click on one of the reward video view group's controls to the matching static handler,
 * so four buttons share one listener class.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen;

import android.view.View;

public final class RewardVideoClickListener implements View.OnClickListener {

    /**
     * 0 is mute, 1 is close and 2 is skip; any other value, including a negative one, falls to the
     * call-to-action handler.
     */
    public final int mode;

    public RewardVideoClickListener(RewardVideoAdViewGroup rewardVideoAdViewGroup, int i) {
        this.mode = i;
        this.group = rewardVideoAdViewGroup;
    }
    public final RewardVideoAdViewGroup group;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                RewardVideoAdViewGroup.onMuteClick(this.group, view);
                return;
            case 1:
                RewardVideoAdViewGroup.onCloseClick(this.group, view);
                return;
            case 2:
                RewardVideoAdViewGroup.onSkipClick(this.group, view);
                return;
            default:
                RewardVideoAdViewGroup.onCtaClick(this.group, view);
                return;
        }
    }
}

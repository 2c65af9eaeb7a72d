/*
 * Animation listener whose only effect is calling activity.m.h() when the animation ends; start
 * and repeat events do nothing.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.view.animation.Animation;

class TTBaseVideoActivity$13
    implements android.view.animation.Animation.AnimationListener
{
    public final TTBaseVideoActivity activity;

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // Runs on each end event, after the animation has stopped.
        activity.m.h();
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    public TTBaseVideoActivity$13(TTBaseVideoActivity videoActivity)
    {
        activity = videoActivity;
    }
}

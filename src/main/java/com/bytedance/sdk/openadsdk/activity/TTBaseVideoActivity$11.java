/*
 * Connects a RewardDislikeDialog to the activity through the shared flags C and D. Showing the
 * dialog sets C, removes pending message 300 and calls q.r() when q.l() is true. Closing it clears
 * C, calls activity.s() and calls q.q() when q.m() is true.
 */
package com.bytedance.sdk.openadsdk.activity;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardDislikeDialog;
import com.bytedance.sdk.openadsdk.core.j.e_2;

class TTBaseVideoActivity$11 implements RewardDislikeDialog.a_2
{
    public final TTBaseVideoActivity activity;

    @Override
    public final void b()
    {
        activity.C.set(false);
        activity.s();
        if (activity.q.m())
            activity.q.q();
    }

    public final void onDialogShow()
    {
        activity.C.set(true);
        activity.u.removeMessages(300);
        if (activity.q.l())
            activity.q.r();
    }

    public TTBaseVideoActivity$11(TTBaseVideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public final void a(FilterWord filterword)
    {
        // D lets only the first non-null word without second options trigger f.a(e_2.i0); words
        // with second options are ignored.
        if (!activity.D.get() && filterword != null && !filterword.hasSecondOptions())
        {
            activity.D.set(true);
            activity.f.a(e_2.i0);
        }
    }
}

/*
 * Handles the three-value result callback by marking the helper's j flag on success and forwarding
 * the result to activity.s.f under two checks on the ad meta.
 */
package com.bytedance.sdk.openadsdk.activity;

import com.bytedance.sdk.openadsdk.core.f.m_2;
import com.bytedance.sdk.openadsdk.core.f.o_2;
import com.bytedance.sdk.openadsdk.g.b_2;

class TTBaseVideoActivity$15
    implements b_2
{
    public final TTBaseVideoActivity activity;

    @Override
    public final void a(boolean flag, int i, String s)
    {
        // j starts at 1 and becomes 0 when m_2.f(c) is false or o_2.b(c) is true, so s.f runs only
        // when both checks allow it.
        int j = 1;
        if (flag)
        {
            // Only a true flag sets t.j; a false flag leaves any earlier value.
            activity.t.j = true;
        }
        if (!m_2.f(activity.c) || o_2.b(activity.c))
            j = 0;
        if (j != 0)
            activity.s.f(flag, i, s);
    }

    public TTBaseVideoActivity$15(TTBaseVideoActivity videoActivity)
    {
        activity = videoActivity;
    }
}

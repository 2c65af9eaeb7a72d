/*
 * Click listener that lets its superclass handle each click first. It then calls the activity's
 * onRewardBarClick only when f(view, flag) returns true.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.f.m_2;
import com.bytedance.sdk.openadsdk.core.nativeexpress.c_2;

class TTBaseVideoActivity$10 extends c_2
{
    public final TTBaseVideoActivity activity;

    @Override
    public final void a(View view, float f, float f1, float f2, float f3, SparseArray<com.bytedance.sdk.openadsdk.core.b.c_2.a_2> array, boolean flag)
    {
        super.a(view, f, f1, f2, f3, array, flag);
        // When f returns false, the superclass handling has already run but the reward bar click
        // is skipped.
        if (!f(view, flag))
            return;
        activity.onRewardBarClick(view);
    }

    public TTBaseVideoActivity$10(TTBaseVideoActivity videoActivity, Context context, m_2 meta, String s, int i)
    {
        super(context, meta, s, i);
        activity = videoActivity;
    }
}

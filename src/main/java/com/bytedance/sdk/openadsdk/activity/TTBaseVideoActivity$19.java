/*
 * Click listener that forwards each click to TTBaseVideoActivity.v with its coordinates and the i,
 * g and h values inherited from its superclass. The boolean flag is not passed on.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.b.c_2;
import com.bytedance.sdk.openadsdk.core.f.m_2;

class TTBaseVideoActivity$19 extends com.bytedance.sdk.openadsdk.core.b.b_2
{
    public final TTBaseVideoActivity activity;

    @Override
    public final void a(View view, float f, float f1, float f2, float f3, SparseArray<c_2.a_2> array, boolean flag)
    {
        // Any Exception from v is caught and only its message is read, so the click ends without
        // further effect.
        try
        {
            TTBaseVideoActivity.v(activity, view, f, f1, f2, f3, array, i, g, h);
            return;
        }
        catch (Exception exception)
        {
            exception.getMessage();
        }
    }

    public TTBaseVideoActivity$19(TTBaseVideoActivity videoActivity, Context context, m_2 meta, String s, int i)
    {
        super(context, meta, s, i);
        activity = videoActivity;
    }
}

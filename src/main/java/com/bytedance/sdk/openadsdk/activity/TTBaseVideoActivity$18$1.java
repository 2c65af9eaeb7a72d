/*
 * Per-click helper for TTBaseVideoActivity$18. reportClick sends a label to the activity's w()
 * with a null extra. handleRewardClick passes the full click data to the static
 * TTBaseVideoActivity.v.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.b.c_2;

class TTBaseVideoActivity$18$1
{
    public final TTBaseVideoActivity$18 outer;

    public final void reportClick(String s)
    {
        TTBaseVideoActivity activity = outer.P;
        int i = TTBaseVideoActivity.L0;
        activity.w(s, null);
    }

    public TTBaseVideoActivity$18$1(TTBaseVideoActivity$18 activity)
    {
        outer = activity;
    }

    public final void handleRewardClick(View view, float f, float f1, float f2, float f3, SparseArray<c_2.a_2> array, int i, int j, int l)
    {
        // Every argument is passed unchanged, with outer.P as the target activity.
        TTBaseVideoActivity.v(outer.P, view, f, f1, f2, f3, array, i, j, l);
    }
}

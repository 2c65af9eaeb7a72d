/*
 * Runnable that adds the t_2.y value to the decor view's padding when the decor view exactly fills
 * the screen. It paints the decor view black when y0 is 100. In landscape, padLeft and padTop
 * choose which sides get padding; in portrait only the top does.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.view.View;

import com.bytedance.sdk.openadsdk.l.t_2;

class TTBaseVideoActivity$20
    implements Runnable
{
    public final TTBaseVideoActivity activity;
    public final boolean padLeft;
    public final boolean padTop;

    @Override
    public final void run()
    {
        // Any Throwable ends the run quietly and leaves the padding as it was.
        try
        {
            TTBaseVideoActivity videoActivity = activity;
            int difference;
            // With z0 equal to 2 in landscape (orientation 2), the decor width is compared with
            // t_2.x; in every other case the height is compared with t_2.w.
            if (videoActivity.z0 == 2 && videoActivity.getResources().getConfiguration().orientation == 2)
            {
                int width = activity.getWindow().getDecorView().getWidth();
                difference = Math.abs(t_2.x(activity.b) - width);
            } else
            {
                int height = activity.getWindow().getDecorView().getHeight();
                difference = Math.abs(t_2.w(activity.b) - height);
            }
            // Only adjust the padding when the decor view spans the full screen size
            if (difference == 0)
            {
                View view = activity.getWindow().getDecorView();
                int j = view.getPaddingLeft();
                int i1 = view.getPaddingTop();
                int l = view.getPaddingRight();
                int j1 = view.getPaddingBottom();
                // z0 must match the current orientation, either 1 with portrait or 2 with
                // landscape; on a mismatch, the original padding is written back unchanged.
                if (activity.z0 == 1 && activity.getResources().getConfiguration().orientation == 1)
                {
                    float f = t_2.y(activity.b);
                    // The cast drops the fraction, so a y of 24.75 adds 24.
                    i1 += (int)f;
                } else
                if (activity.z0 == 2 && activity.getResources().getConfiguration().orientation == 2)
                {
                    if (padLeft)
                        j += (int)t_2.y(activity.b);
                    if (padTop)
                        i1 += (int)t_2.y(activity.b);
                }
                // Padding is set only while the view is attached, but the background step below
                // runs either way.
                if (view.isAttachedToWindow())
                    view.setPadding(j, i1, l, j1);
                if (activity.y0 == 100F)
                    view.setBackgroundColor(0xff000000);
            }
        }
        catch (Throwable ignored) { }
    }

    public TTBaseVideoActivity$20(TTBaseVideoActivity videoActivity, boolean flag, boolean flag1)
    {
        activity = videoActivity;
        padLeft = flag;
        padTop = flag1;
    }
}

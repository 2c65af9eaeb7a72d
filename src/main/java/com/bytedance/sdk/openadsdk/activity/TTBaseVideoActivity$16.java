/*
 * Runnable that hides the window's status bar background view by setting it to GONE.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.view.View;

class TTBaseVideoActivity$16 implements Runnable
{
    public final TTBaseVideoActivity activity;

    @Override
    public final void run()
    {
        // Only Exception is caught, so an Error raised during the lookup still propagates.
        try
        {
            // If the view is absent, the resulting exception is ignored.
            activity.getWindow().getDecorView().findViewById(android.R.id.statusBarBackground).setVisibility(View.GONE);
        }
        catch (Exception ignored) { }
    }

    public TTBaseVideoActivity$16(TTBaseVideoActivity videoActivity)
    {
        activity = videoActivity;
    }
}

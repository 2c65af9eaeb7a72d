package com.bytedance.sdk.openadsdk.activity;

class TTBaseVideoActivity$16 implements Runnable
{
    public final TTBaseVideoActivity activity;

    @Override
    public final void run()
    {
        try
        {
            // 8 is View.GONE. If the view is absent, the resulting exception is ignored.
            activity.getWindow().getDecorView().findViewById(android.R.id.statusBarBackground).setVisibility(8);
        }
        catch (Exception ignored) { }
    }

    public TTBaseVideoActivity$16(TTBaseVideoActivity videoActivity)
    {
        activity = videoActivity;
    }
}

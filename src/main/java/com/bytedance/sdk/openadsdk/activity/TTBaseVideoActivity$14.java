/*
 * Download listener that ignores the URL, type and size it receives. It calls d() on the
 * downloader held by activity.r when one is set, and then calls activity.f() in every case.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.webkit.DownloadListener;

import com.com.bytedance.overseas.sdk.a.c_2;

class TTBaseVideoActivity$14
    implements DownloadListener
{
    public final TTBaseVideoActivity activity;

    @Override
    public final void onDownloadStart(String s, String s1, String s2, String s3, long l)
    {
        c_2 downloader = activity.r.d;
        if (downloader != null)
            downloader.d();
        activity.f();
    }

    public TTBaseVideoActivity$14(TTBaseVideoActivity videoActivity)
    {
        activity = videoActivity;
    }
}

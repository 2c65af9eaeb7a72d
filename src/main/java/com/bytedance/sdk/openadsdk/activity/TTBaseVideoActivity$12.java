/*
 * When a web download starts, calls d() on the activity's downloader if one exists and then always
 * calls activity.f(); the URL, type and length arguments are not used.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.webkit.DownloadListener;

import com.com.bytedance.overseas.sdk.a.c_2;

class TTBaseVideoActivity$12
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

    public TTBaseVideoActivity$12(TTBaseVideoActivity videoActivity)
    {
        activity = videoActivity;
    }
}

/*
 * Implements the f_2.a_2 callback for a TTBaseVideoActivity and reacts to three events by reading
 * and changing the activity's shared state. a() may schedule message 800 on the activity handler
 * one second later. Once playable content is ready, it also swaps the two views held by the
 * helper's f_2 and reports "py_loading_success". a(int) forwards a progress value to the helper's
 * progress view. g() sets activity.P on entry so later calls skip its body, then starts timed
 * messages from the helper's o value.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.os.Handler;
import android.os.Message;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.c.e_2;
import com.bytedance.sdk.openadsdk.component.reward.a.b_2;
import com.bytedance.sdk.openadsdk.component.reward.a.f_2;
import com.bytedance.sdk.openadsdk.core.f.m_2;
import com.bytedance.sdk.openadsdk.l.t_2;

class TTBaseVideoActivity$1 implements f_2.a_2
{
    public final TTBaseVideoActivity activity;

    @Override
    public final void a()
    {
        // Each block has its own try, so a failure in the first one does not stop the second; any
        // Throwable is swallowed.
        try
        {
            if (com.bytedance.sdk.openadsdk.core.f.o_2.g(activity.c) && !activity.isFinishing() && activity.c.g() && !com.bytedance.sdk.openadsdk.core.f.o_2.f(activity.c))
            {
                Handler handler = activity.u;
                Message message = Message.obtain();
                // Message 800 with arg1 0 reaches activity.u after 1000 ms.
                message.what = 800;
                message.arg1 = 0;
                handler.sendMessageDelayed(message, 1000L);
            }
        }
        catch (Throwable ignored) { }
        try
        {
            if (activity.s.p.get() && com.bytedance.sdk.openadsdk.core.f.o_2.g(activity.c))
            {
                b_2 playableHelper = activity.t;
                // getAndSet(true) lets only the first call swap the views; later calls skip the
                // swap, but the steps below the block still run every time.
                if (!playableHelper.g.getAndSet(true))
                {
                    f_2 webHolder = playableHelper.c;
                    SSWebView sswebview = webHolder.h;
                    // The swap needs both the web view and the second view; if either is null,
                    // nothing is changed.
                    if (sswebview != null && webHolder.i != null)
                    {
                        t_2.e(sswebview, 0);
                        t_2.e(playableHelper.c.i, 8);
                    }
                }
                activity.s.j();
                activity.s.k(true);
                e_2.c(activity.b, activity.c, activity.a, "py_loading_success", null);
            }
        }
        catch (Throwable ignored) { }
    }

    @Override
    public final void a(int i)
    {
        try
        {
            if (com.bytedance.sdk.openadsdk.core.f.o_2.g(activity.c) && activity.c.g() && !activity.isFinishing())
            {
                b_2 playableHelper = activity.t;
                // When the helper has no progress view, the value is dropped.
                if (playableHelper.f != null)
                    playableHelper.f.setProgress(i);
            }
        }
        catch (Throwable ignored) { }
    }

    @Override
    public final void g()
    {
        if (!activity.P && com.bytedance.sdk.openadsdk.core.f.o_2.g(activity.c))
        {
            // P is set before any other work, so a repeated call skips this block.
            activity.P = true;
            b_2 playableHelper = activity.t;
            int x = activity.x;
            m_2 meta = activity.c;
            boolean flag = activity.o();
            if (meta != null)
            {
                // When meta is null, o and p keep their previous values and the delays below use
                // the old o.
                playableHelper.o = meta.m();
                playableHelper.p = com.bytedance.sdk.openadsdk.core.o_2.i().e(String.valueOf(x), flag);
            }
            TTBaseVideoActivity videoActivity = activity;
            // Message 600 is delayed by o seconds, so o = 5 gives 5000 ms; message 900 is sent at
            // once with o in arg1.
            videoActivity.u.sendEmptyMessageDelayed(600, (long)(videoActivity.t.o * 1000));
            Message message = Message.obtain();
            message.what = 900;
            message.arg1 = activity.t.o;
            activity.u.sendMessage(message);
            // The start time in milliseconds is stored before activity.e() runs and before the h
            // flag is set.
            activity.t.m = System.currentTimeMillis();
            activity.e();
            activity.t.h.set(true);
        }
    }

    public TTBaseVideoActivity$1(TTBaseVideoActivity videoActivity)
    {
        activity = videoActivity;
    }
}

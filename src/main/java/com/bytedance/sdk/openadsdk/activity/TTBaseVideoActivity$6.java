/*
 * Builds the express ad view for a TTBaseVideoActivity and mounts it. It measures the usable area
 * in the units returned by t_2.s, falls back to the screen size minus y when either side is under
 * 10, and puts the result into an AdSlot. Helper activity.p creates its FullRewardExpressView only
 * once, guarded by its i flag. The view is shared with activity.o and given video, interaction,
 * click and creative-click listeners. Finally it is added centered to activity.m.p, and u() and
 * v() are called on it.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.component.reward.a.c_2;
import com.bytedance.sdk.openadsdk.component.reward.view.FullRewardExpressView;
import com.bytedance.sdk.openadsdk.component.reward.view.b_2;
import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.bytedance.sdk.openadsdk.core.f.m_2;
import com.bytedance.sdk.openadsdk.core.f.o_2;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.l.s_2;
import com.bytedance.sdk.openadsdk.l.t_2;
import com.com.bytedance.overseas.sdk.a.d_2;

import java.util.HashMap;

class TTBaseVideoActivity$6 implements Runnable
{
    public final TTBaseVideoActivity activity;

    @Override
    public final void run()
    {
        // Without ad meta, nothing is built or added.
        if (activity.c == null)
            return;
        // Each side's padding is subtracted twice, once per edge, so a 1080-wide decor with left
        // padding 20 gives 1040 before conversion.
        float size[] = new float[]{
            (float)activity.getWindow().getDecorView().getWidth() - 2F * (float)activity.getWindow().getDecorView().getPaddingLeft(), (float)activity.getWindow().getDecorView().getHeight() - 2F * (float)activity.getWindow().getDecorView().getPaddingTop()
        };
        size[0] = t_2.s(activity, size[0]);
        size[1] = t_2.s(activity, size[1]);
        // Fall back to the screen size when the measured area is too small
        if (size[0] < 10F || size[1] < 10F)
        {
            // j is activity.y; it is taken from the height when z0 is 1 and from the width
            // otherwise.
            int j = activity.y;
            int k = t_2.w(activity.b);
            float f4 = t_2.s(activity.b, k);
            int l = t_2.x(activity.b);
            float f1 = t_2.s(activity.b, l);
            float f2;
            float f3;
            // Swap the sides so that they match the requested orientation
            if ((activity.z0 == 1) != (f4 > f1))
            {
                float f5 = f1;
                f1 = f4;
                f4 = f5;
            }
            // For z0 = 1 and converted sizes of 1080 high by 1920 wide, the swap gives f1 = 1080
            // and f4 = 1920, so the size becomes 1080 by 1920 minus y.
            if (activity.z0 == 1)
            {
                f2 = f1;
                f3 = f4 - (float)j;
            } else
            {
                f2 = f1 - (float)j;
                f3 = f4;
            }
            size = new float[] {
                f2, f3
            };
        }
        int i = s_2.s(activity.c.v);
        AdSlot adslot = (new com.bytedance.sdk.openadsdk.AdSlot.Builder()).setCodeId(String.valueOf(i)).setExpressViewAcceptedSize(size[0], size[1]).build();
        b_2 expressHelper = activity.p;
        m_2 meta = activity.c;
        String s = activity.a;
        boolean flag = activity.v;
        // The view is created only on the first run; later runs keep the old view, meta and
        // string, and the new adslot is ignored.
        if (!expressHelper.i)
        {
            expressHelper.i = true;
            expressHelper.b = meta;
            expressHelper.c = s;
            expressHelper.d = new FullRewardExpressView(expressHelper.a, meta, adslot, s, flag);
        }
        c_2 videoHolder = activity.o;
        expressHelper = activity.p;
        // activity.o is given the same view instance that activity.p holds.
        if (videoHolder != null && expressHelper != null)
            videoHolder.c = expressHelper.d;
        expressHelper = activity.p;
        TTBaseVideoActivity$7 videoListener = new TTBaseVideoActivity$7(activity);
        if (expressHelper.d != null)
            expressHelper.d.setExpressVideoListenerProxy(videoListener);
        expressHelper = activity.p;
        TTBaseVideoActivity$8 interactionListener = new TTBaseVideoActivity$8(activity);
        if (expressHelper.d != null)
            expressHelper.d.setExpressInteractionListener(interactionListener);
        String s1 = activity.a;
        TTBaseVideoActivity$9 clickListener = new TTBaseVideoActivity$9(activity, activity.b, activity.c, s1, s_2.a(s1));
        // Both click listeners get the same scene map: rit_scene when H is non-empty, plus
        // click_scence 3 when o_2.g passes, else 1.
        HashMap<String, Object> hashmap = new HashMap<>();
        if (!TextUtils.isEmpty(activity.H))
            hashmap.put("rit_scene", activity.H);
        if (o_2.g(activity.c))
            hashmap.put("click_scence", Integer.valueOf(3));
        else
            hashmap.put("click_scence", Integer.valueOf(1));
        clickListener.E = hashmap;
        String s2 = activity.a;
        TTBaseVideoActivity$10 creativeClickListener = new TTBaseVideoActivity$10(activity, activity.b, activity.c, s2, s_2.a(s2));
        HashMap<String, Object> hashmap1 = new HashMap<>();
        if (!TextUtils.isEmpty(activity.H))
            hashmap1.put("rit_scene", activity.H);
        if (o_2.g(activity.c))
            hashmap1.put("click_scence", Integer.valueOf(3));
        else
            hashmap1.put("click_scence", Integer.valueOf(1));
        creativeClickListener.E = hashmap1;
        expressHelper = activity.p;
        NativeExpressView nativeexpressview = expressHelper.d;
        if (nativeexpressview != null)
        {
            m_2 adMeta = expressHelper.b;
            if (adMeta != null)
            {
                int k = adMeta.b;
                EmptyView emptyview = null;
                // Only a b value of 4 gets a d_2 object; any other value leaves e null, and both
                // listeners below receive that null.
                expressHelper.e = (com.com.bytedance.overseas.sdk.a.b_2) (k == 4 ? d_2.a(expressHelper.a, adMeta, expressHelper.c) : null);
                // The first EmptyView child is reused when present, so repeated runs do not stack
                // extra ones.
                for (int l = 0; l < nativeexpressview.getChildCount(); l++)
                {
                    View view = nativeexpressview.getChildAt(l);
                    if (view instanceof EmptyView)
                    {
                        emptyview = (EmptyView)view;
                        break;
                    }
                }

                if (emptyview == null)
                {
                    emptyview = new EmptyView(nativeexpressview);
                    nativeexpressview.addView(emptyview);
                }
                clickListener.d(expressHelper.d);
                clickListener.D = expressHelper.e;
                expressHelper.d.setClickListener(clickListener);
                creativeClickListener.d(expressHelper.d);
                creativeClickListener.D = expressHelper.e;
                expressHelper.d.setClickCreativeListener(creativeClickListener);
                // Show checking is turned off on the EmptyView, whether it was found or newly
                // added.
                emptyview.setNeedCheckingShow(false);
            }
        }
        android.widget.FrameLayout.LayoutParams layoutparams;
        layoutparams = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.gravity = Gravity.CENTER;
        // The view is centered at its own wrap-content size inside activity.m.p.
        activity.m.p.addView(activity.p.d, layoutparams);
        if (!activity.p.b())
            activity.A(false);
        expressHelper = activity.p;
        NativeExpressView nativeexpressview1 = expressHelper.d;
        if (nativeexpressview1 != null)
        {
            // u() and v() run only after the view has been added to the layout.
            nativeexpressview1.u();
            expressHelper.d.v();
        }
    }

    public TTBaseVideoActivity$6(TTBaseVideoActivity videoActivity)
    {
        activity = videoActivity;
    }
}

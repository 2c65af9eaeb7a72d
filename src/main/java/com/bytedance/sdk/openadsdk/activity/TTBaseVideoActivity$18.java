package com.bytedance.sdk.openadsdk.activity;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.bykv.vk.openvk.component.video.api.c.b_2;
import com.bytedance.sdk.component.utils.t_2;
import com.bytedance.sdk.openadsdk.core.b.e_2;
import com.bytedance.sdk.openadsdk.core.f.m_2;
import com.bytedance.sdk.openadsdk.core.f.o_2;

import java.util.HashMap;

class TTBaseVideoActivity$18 extends e_2
{
    public final TTBaseVideoActivity P;

    @Override
    public final void m(View view, float f, float f1, float f2, float f3, SparseArray array, int i, int j, int l)
    {
        m_2 meta = P.c;
        if (meta != null && meta.p0 && view != null && view.getTag() != null)
            I = view.getTag().toString();
        HashMap<String, Object> hashmap = new HashMap<>();
        // Scene priority: a set z flag gives 2; otherwise a meta passing o_2.g gives 3; otherwise
        // the scene is 1.
        if (P.z.get())
            hashmap.put("click_scence", Integer.valueOf(2));
        else
        if (o_2.g(P.c))
            hashmap.put("click_scence", Integer.valueOf(3));
        else
            hashmap.put("click_scence", Integer.valueOf(1));
        E = hashmap;
        P.onRewardBarClick(view);
        // The extra event is sent only for the view whose id matches the resource named
        // tt_playable_play, looked up on every click.
        if (view.getId() == t_2.f(P, "tt_playable_play") && o_2.g(P.c))
        {
            HashMap<String, Object> hashmap1 = new HashMap<>();
            b_2 videoInfo = P.c.E;
            // Without video info, the event is still reported, with an empty map.
            if (videoInfo != null)
                hashmap1.put("playable_url", videoInfo.h);
            TTBaseVideoActivity videoActivity = P;
            com.bytedance.sdk.openadsdk.c.e_2.u(videoActivity, videoActivity.c, videoActivity.a, "click_playable_download_button_loading", hashmap1);
        }
        com.bytedance.sdk.openadsdk.component.reward.a.a_2 adHelper = P.r;
        TTBaseVideoActivity$18$1 clickHandler = new TTBaseVideoActivity$18$1(this);
        // With a downloader, a click on any view other than the four listed reports nothing here;
        // without one, every click is forwarded to v.
        if (adHelper.d != null)
        {
            if (view.getId() == t_2.f(adHelper.a, "tt_rb_score"))
                clickHandler.reportClick("click_play_star_level");
            else
            if (view.getId() == t_2.f(adHelper.a, "tt_comment_vertical"))
                clickHandler.reportClick("click_play_star_nums");
            else
            if (view.getId() == t_2.f(adHelper.a, "tt_reward_ad_appname"))
                clickHandler.reportClick("click_play_source");
            else
            if (view.getId() == t_2.f(adHelper.a, "tt_reward_ad_icon"))
                clickHandler.reportClick("click_play_logo");
        } else
        {
            clickHandler.handleRewardClick(view, f, f1, f2, f3, array, i, j, l);
        }
    }

    public TTBaseVideoActivity$18(TTBaseVideoActivity videoActivity, Context context, m_2 meta, String s, int i)
    {
        super(context, meta, s, i);
        P = videoActivity;
    }
}

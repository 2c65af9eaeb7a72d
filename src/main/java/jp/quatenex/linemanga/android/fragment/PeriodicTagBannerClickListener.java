/*
 * Click handler for a periodic list's tag banner, run as a Kotlin function that ignores its
 * argument. It opens the tag's URI and records the click in both analytics trackers, each with the
 * tag id, menu custom_tag_periodic_banner and target top_banner. An empty URI ends the call with
 * no navigation and no logging. The second tracker is called only when the fragment has a tab
 * title.
 */
package jp.quatenex.linemanga.android.fragment;

import android.text.TextUtils;

import jp.quatenex.linemanga.android.api.response.TagItemListResponse;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics;
import jp.quatenex.linemanga.android.utils.Utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PeriodicTagBannerClickListener implements Function1 {
    public final BasePeriodicListFragment fragment;
    public final TagItemListResponse.Tag tag;

    public PeriodicTagBannerClickListener(BasePeriodicListFragment basePeriodicListFragment, TagItemListResponse.Tag tag) {
        this.fragment = basePeriodicListFragment;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object obj) {
        BasePeriodicListFragment fragment = this.fragment;
        fragment.getClass();
        TagItemListResponse.Tag tag = this.tag;
        final String uri = tag.getUri();
        if (TextUtils.isEmpty(uri)) {
            return Unit.INSTANCE;
        }
        Utils.openUrlDefault(fragment.getContext(), uri);
        LineAnalyticsUtil.ParamBuilder paramBuilder = fragment.createParamBuilder();
        // The tab title may be null here; this logger still records the click, while the second
        // logger below is skipped in that case.
        paramBuilder.putValue("screen", fragment.getTabTitle());
        paramBuilder.putValue("menu", "custom_tag_periodic_banner");
        paramBuilder.putValue("click_target", "top_banner");
        paramBuilder.setTagId(tag.getId());
        LineAnalyticsUtil.logClick(paramBuilder.getParams());
        String tabTitle = fragment.getTabTitle();
        if (tabTitle != null) {
            WebtoonAnalytics.logClick(tabTitle, "custom_tag_periodic_banner", "top_banner", builder -> {
                builder.tagId(tag.getId());
                return Unit.INSTANCE;
            });
        }
        return Unit.INSTANCE;
    }
}

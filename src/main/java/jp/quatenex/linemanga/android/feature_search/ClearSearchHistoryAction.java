/*
 * Wraps the "delete all" search-history button as a no-argument callback. Invoking it clears the
 * view model's stored history, then logs one click to two analytics loggers. Both loggers get the
 * same screen, menu and click-target labels.
 */
package jp.quatenex.linemanga.android.feature_search;

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearSearchHistoryAction implements Function0 {
    public final SearchHistoryViewModel $viewModel;

    public ClearSearchHistoryAction(SearchHistoryViewModel $viewModel2) {
        this.$viewModel = $viewModel2;
    }

    @Override
    public final Object invoke() {
        clearSearchHistory();
        return Unit.INSTANCE;
    }

    public final void clearSearchHistory() {
        this.$viewModel.clearSearchedHistory();
        // A new builder is made on each click, so no parameters carry over from an earlier click.
        LineAnalyticsUtil.ParamBuilder builder = new LineAnalyticsUtil.ParamBuilder();
        builder.putValue("screen", "search");
        builder.putValue("menu", "search_history_keyword");
        builder.putValue("click_target", "search_history_delete_all_button");
        LineAnalyticsUtil.logClick(builder.getParams());
        // The trailing null leaves this logger's optional extra argument empty.
        WebtoonAnalytics.logClick("search", "search_history_keyword", "search_history_delete_all_button", null);
    }
}

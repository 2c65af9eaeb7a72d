/*
 * Runs one of two pairs of listener and log-sender calls, chosen by the kind code, as a
 * no-argument action that returns Unit.
 */
package app.layout.modifier;

import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener;
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecommendListenerDispatcher implements Function0 {
    /**
     * Only 0 is special: it requests a refresh and clears log state, while every other value
     * resumes the listener and flushes logs.
     */
    public final int kind;
    public final HomeRecommendListener listener;
    public final HomeRecommendLogSender logSender;

    public RecommendListenerDispatcher(HomeRecommendListener listener, HomeRecommendLogSender sender, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.logSender = sender;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.listener.onRefreshRequested();
                this.logSender.clearLogState();
                return Unit.INSTANCE;
            default:
                this.listener.onResume();
                this.logSender.flushLogs();
                return Unit.INSTANCE;
        }
    }
}

/*
 * Runs one of two fragment-bound actions when invoked. Variant 0 builds a
 * U2IRecommendListLogSender from the fragment's argument bundle and returns it. Any other variant
 * opens the hidden recommendation screen on its FREE tab by pushing a new fragment, then returns
 * Unit.
 */
package app.recommend.log;

import android.os.BaseBundle;

import androidx.fragment.app.Fragment;

import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType;
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendFragment2;
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListFragment;
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListLogSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class U2IRecommendListCallbacks implements Function0 {

    // Selects which of the merged actions this instance runs.
    public final int variant;

    public final U2IRecommendListFragment fragment;

    public U2IRecommendListCallbacks(U2IRecommendListFragment u2IRecommendListFragment, int i) {
        this.variant = i;
        this.fragment = u2IRecommendListFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Fragment u2IRecommendListFragment = this.fragment;
                BaseBundle arguments = u2IRecommendListFragment.getArguments();
                // If the bundle or the "recommend_id" key is missing, the id falls back to an
                // empty string, so the log sender always receives a non-null id.
                String recommendId = (arguments == null || (recommendId = arguments.getString("recommend_id")) == null) ? "" : recommendId;
                BaseBundle referrerArguments = u2IRecommendListFragment.getArguments();
                String referrerMenu = null;
                // Unlike the id, "referrer" and "referrer_menu" stay null when the bundle or the
                // key is absent.
                String referrer = referrerArguments != null ? referrerArguments.getString("referrer") : null;
                BaseBundle menuArguments = u2IRecommendListFragment.getArguments();
                if (menuArguments != null) {
                    referrerMenu = menuArguments.getString("referrer_menu");
                }
                return new U2IRecommendListLogSender(recommendId, referrer, referrerMenu);
            default:
                // A new HiddenRecommendFragment2 is created on each invocation, so repeated calls
                // push separate instances.
                HiddenRecommendFragment2 hiddenRecommendFragment = HiddenRecommendFragment2.Companion.newInstance(HiddenRecommendTabType.FREE);
                this.fragment.pushFragment(hiddenRecommendFragment);
                return Unit.INSTANCE;
        }
    }
}

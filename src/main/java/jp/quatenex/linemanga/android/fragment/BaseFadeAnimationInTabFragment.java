/*
 * Fragment base that fades content in and out for open and close transitions. For both kinds of
 * transit, an entering fragment gets the alpha enter animation and a leaving one gets the alpha
 * exit animation. Any other transit value falls back to the superclass result.
 */
package jp.quatenex.linemanga.android.fragment;

import androidx.fragment.app.FragmentTransaction;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import jp.quatenex.linemanga.android.R;

public class BaseFadeAnimationInTabFragment extends BaseInTabFragment {

    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            return enter ? AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_enter)
                    : AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_exit);
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            return enter ? AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_enter)
                    : AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_exit);
        } else {
            // Other transits, including none, keep the default behavior.
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    /** The search screens built on this report no screen name of their own. */
    @Override
    public String getScreenName() {
        return null;
    }
}

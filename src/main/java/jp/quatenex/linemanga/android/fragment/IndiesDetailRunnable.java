/*
 * Work posted for the indies product detail screen, with the branch chosen by kind: one fades out
 * the fragment's content layout, the other scrolls the chapter list to the last-read volume. Both
 * branches cast target to IndiesProductDetailFragment and read its state through getters when run,
 * so they act on whatever the fragment holds at that moment. Each branch returns quietly when
 * something it needs is missing: the context, the visible layout, the product result, the binding
 * or a matching volume.
 */
package jp.quatenex.linemanga.android.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.response.IndiesProductResult;
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * The target's type depends on kind: IndiesProductDetailFragment for 0,
 * IndiesProductDetailFragment for any other value too.
 */
public final class IndiesDetailRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 gives the fade, any other value gives the scroll.
     */
    public final int kind;
    /**
     * Cast on every run, so an object of another type makes run throw ClassCastException.
     */
    public final Object target;

    public IndiesDetailRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0 fades out the content layout; otherwise scrolls the list to the last read volume
        switch (this.kind) {
            case 0:
                IndiesProductDetailFragment indiesProductDetailFragment = (IndiesProductDetailFragment) this.target;
                final ConstraintLayout contentLayout = indiesProductDetailFragment.getContentLayout();
                // A detached fragment or an already hidden layout is left alone.
                if (indiesProductDetailFragment.getContext() != null && contentLayout != null && contentLayout.getVisibility() == android.view.View.VISIBLE) {
                    // A fade that is still playing is not restarted; only a missing or finished
                    // animation lets a new one start.
                    if (indiesProductDetailFragment.getFadeAnimation() == null || indiesProductDetailFragment.getFadeAnimation().hasEnded()) {
                        indiesProductDetailFragment.clearPendingWork();
                        // The new animation is stored on the fragment, so the check above sees it
                        // the next time this runs.
                        indiesProductDetailFragment.setFadeAnimation(AnimationUtils.loadAnimation(indiesProductDetailFragment.getContext(), R.anim.fade_out));
                        indiesProductDetailFragment.getFadeAnimation().setAnimationListener(new android.view.animation.Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(android.view.animation.Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(android.view.animation.Animation animation) {
                                // The faded balloon stays hidden.
                                contentLayout.setVisibility(android.view.View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(android.view.animation.Animation animation) {
                            }
                        });
                        contentLayout.startAnimation(indiesProductDetailFragment.getFadeAnimation());
                    }
                    return;
                }
                return;
            default:
                IndiesProductDetailFragment detailFragment = (IndiesProductDetailFragment) this.target;
                if (detailFragment.getProductResult() == null) {
                    return;
                }
                // lastReadVolume is a volume number, not a list index; the loop below finds its
                // position.
                Integer num = detailFragment.getProductResult().lastReadVolume;
                if (num == null) {
                    return;
                }
                int intValue = num.intValue();
                // Starts true and is cleared on phones, so only tablets use the row formula below.
                boolean isTablet = true;
                if (detailFragment.getBinding() != null && detailFragment.getProductResult() != null) {
                    int i = 0;
                    while (true) {
                        // Only the first getActiveBookCount entries of getAllActiveBookVolumes are
                        // searched; with no match the list is not moved.
                        if (i >= detailFragment.getProductResult().getActiveBookCount()) {
                            break;
                        } else if (intValue == ((Integer) detailFragment.getProductResult().getAllActiveBookVolumes().get(i)).intValue()) {
                            if (detailFragment.getOldestFirst()) {
                                // Oldest-first order mirrors the index: with 10 books, a match at
                                // 3 becomes 6.
                                i = detailFragment.getProductResult().getActiveBookCount() - 1 - i;
                            }
                            if (!Utils.isTablet()) {
                                isTablet = false;
                            }
                            // Tablets show three books per row
                            int headerViewsCount = (isTablet ? (i + 2) / 3 : i) + detailFragment.getBinding().chapterList.getHeaderViewsCount();
                            ListView listView = detailFragment.getBinding().chapterList;
                            // The row is placed one third of the screen height below the list's
                            // top, e.g. 600 px down on an 1800 px screen.
                            listView.setSelectionFromTop(headerViewsCount, WindowUtils.getScreenHeight(listView.getContext()) / 3);
                            return;
                        } else {
                            i++;
                        }
                    }
                    return;
                }
                return;
        }
    }
}

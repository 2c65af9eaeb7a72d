/*
 * Base for in-tab pages that have a content view and a progress view: initContentViews looks up
 * both under a root, and the show and hide helpers switch their visibility. Each helper checks for
 * null, so calls do nothing until initContentViews has found the views, or when the layout lacks
 * them. Hiding progress uses GONE, which frees its layout space; showLoading and hideLoading only
 * forward to the progress helpers.
 */
package jp.quatenex.linemanga.android.fragment;

import android.view.View;

import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment;

public abstract class BaseInTabContentAndProgressFragment extends BaseInTabFragment {
    public View contentView;
    public View progressView;

    public BaseInTabContentAndProgressFragment() {

    }

    public BaseInTabContentAndProgressFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public void hideProgress() {
        if (progressView != null)
            progressView.setVisibility(View.GONE);
    }

    /** Finds the content view (id content) and the progress view (id progress) under root. */
    public final void initContentViews(android.view.ViewGroup root) {
        contentView = root.findViewById(jp.quatenex.linemanga.android.R.id.content);
        progressView = root.findViewById(jp.quatenex.linemanga.android.R.id.progress);
    }

    /** Starts with the content shown and no progress. */
    public void setupContent() {
        hideProgress();
        showContent();
    }

    public final void showProgress() {
        if (progressView != null)
            progressView.setVisibility(View.VISIBLE);
    }

    public final void showContent() {
        if (contentView != null)
            contentView.setVisibility(View.VISIBLE);
    }

    public final void showLoading() {
        showProgress();
    }

    public final void hideLoading() {
        hideProgress();
    }
}

package jp.quatenex.linemanga.android.fragment;

import android.view.View;

import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment;

public abstract class BaseInTabContentAndProgressFragment extends BaseInTabFragment {
    public View contentView;
    public View progressView;

    public BaseInTabContentAndProgressFragment() {

    }

    /**
     * Safe to call before the views exist. Nothing happens while progressView is null.
     */
    public final void hideProgress() {
        if (progressView != null)
            progressView.setVisibility(View.GONE);
    }
}

package jp.quatenex.linemanga.android.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Click listener for the header views of the old list fragments. kind 3: the back button (a back
 * press), 5: the title of a SeriesStickerFragment (scrolls its list to the top).
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public FragmentClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                }
                return;
            case 5:
                SeriesStickerFragment stickerFragment = (SeriesStickerFragment) fragment;
                if (stickerFragment.listView != null) {
                    stickerFragment.listView.setSelection(0);
                }
                return;
            default:
        }
    }
}

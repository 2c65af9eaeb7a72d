/*
 * Base for tab pages with a toggleable menu header. menuHeaderVisible holds the state:
 * hideMenuHeader and the subclass's showHeaderContent change it, and onResume reapplies it to the
 * header and the change bar. The flag is saved under "is_menu_header_visible" and read back in
 * onViewStateRestored, so after recreation the header returns as it was. The UnreadNewestViewModel
 * comes from the activity, and updateMenuBadge shows the badge while it reports unread newest
 * items.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel;
import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment;

public abstract class BaseTopHeaderAnimationFragment extends BaseInTabFragment {
    public View menuHeader;
    public View genreButton;
    public boolean menuHeaderVisible;
    public ImageView menuBadge;
    public View changeBar;
    public UnreadNewestViewModel unreadNewestViewModel;

    public BaseTopHeaderAnimationFragment() {
        Position position = BaseTopHeaderAnimationFragment.Position.Right;
    }

    public abstract void showHeaderContent();

    public enum Position {
        Right,
        Left
    }

    public final void hideMenuHeader() {
        // Already hidden, so there is nothing to do. changeBar is used without a null check, so it
        // must be set whenever the flag is true.
        if(!menuHeaderVisible){
            return;
        }
        changeBar.setVisibility(View.VISIBLE);
        if (menuHeader != null) {
            menuHeader.setVisibility(View.GONE);
        }
        menuHeaderVisible = false;
    }

    public final void initViewModel() {
        // Scoped to the activity, so every fragment of that activity shares one instance.
        unreadNewestViewModel = new ViewModelProvider(requireActivity()).get(UnreadNewestViewModel.class);
    }

    public final void updateMenuBadge() {
        if (menuBadge == null || getActivity() == null) {
            return;
        }
        // Needs initViewModel to have run first; INVISIBLE hides the badge but keeps its space.
        if(unreadNewestViewModel.hasUnreadNewest()) {
            menuBadge.setVisibility(View.VISIBLE);
        }
        else {
            menuBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        initViewModel();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible branch touches changeBar; when the header is hidden, changeBar keeps
        // whatever visibility it already had.
        if (menuHeaderVisible) {
            if (this.menuHeader != null) {
                this.menuHeader.setVisibility(View.VISIBLE);
            }
            changeBar.setVisibility(View.GONE);
        }
        else {
            if (this.menuHeader != null) {
                this.menuHeader.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_menu_header_visible", menuHeaderVisible);
    }

    @Override
    public final void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // getBoolean gives false when the key is missing.
            menuHeaderVisible = savedInstanceState.getBoolean("is_menu_header_visible");
        }
    }
}

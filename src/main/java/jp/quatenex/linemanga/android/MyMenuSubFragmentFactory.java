/*
 * Gives the deep link controller a new my-menu fragment each time, built through its companion
 * with false.
 */
package jp.quatenex.linemanga.android;

import androidx.fragment.app.Fragment;

import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment;

public final class MyMenuSubFragmentFactory implements MainDeepLinkController.SubFragmentFactory {
    @Override
    public final Fragment invoke() {
        return MyMenuFragment.Companion.create(false);
    }
}

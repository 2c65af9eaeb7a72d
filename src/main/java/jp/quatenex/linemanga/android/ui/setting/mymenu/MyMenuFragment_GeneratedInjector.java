/*
 * Declares the inject call that the fragment's Hilt component must provide for MyMenuFragment.
 */
package jp.quatenex.linemanga.android.ui.setting.mymenu;

public interface MyMenuFragment_GeneratedInjector {
    void injectMyMenuFragment(MyMenuFragment myMenuFragment);
}

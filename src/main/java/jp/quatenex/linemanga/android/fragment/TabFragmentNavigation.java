/*
 * Contract with one no-argument method, onTabReselected, for implementers to act on.
 */
package jp.quatenex.linemanga.android.fragment;

public interface TabFragmentNavigation {
    void onTabReselected();
}

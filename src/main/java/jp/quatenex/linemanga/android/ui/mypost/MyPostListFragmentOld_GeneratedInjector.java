/*
 * Hilt_MyPostListFragmentOld casts its component to this and calls inject() once.
 */
package jp.quatenex.linemanga.android.ui.mypost;

public interface MyPostListFragmentOld_GeneratedInjector {
    void inject();
}

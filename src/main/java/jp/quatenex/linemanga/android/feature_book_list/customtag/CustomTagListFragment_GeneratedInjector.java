/*
 * Hilt_CustomTagListFragment casts its component to this to inject fragment fields.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag;

public interface CustomTagListFragment_GeneratedInjector {
    void injectCustomTagListFragment(CustomTagListFragment fragment);
}

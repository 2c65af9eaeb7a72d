/*
 * Injects the periodic list fragment's members from its Hilt component.
 */
package jp.quatenex.linemanga.android.fragment;

public interface BasePeriodicListFragment_GeneratedInjector {
    void injectMembers(BasePeriodicListFragment fragment);
}

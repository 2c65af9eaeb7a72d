/*
 * An empty injector interface; the tag list fragment only casts its component to it.
 */
package jp.quatenex.linemanga.android.feature_search;

public interface SearchMainTagListFragment_GeneratedInjector {
}

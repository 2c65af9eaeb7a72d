/*
 * Interface with no methods, so no fields are injected through it.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

public interface MyPostListFragment_GeneratedInjector {}

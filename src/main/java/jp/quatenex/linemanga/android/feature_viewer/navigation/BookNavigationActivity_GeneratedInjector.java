/*
 * Empty marker interface; the activity's Hilt component is cast to it.
 */
package jp.quatenex.linemanga.android.feature_viewer.navigation;

public interface BookNavigationActivity_GeneratedInjector {}

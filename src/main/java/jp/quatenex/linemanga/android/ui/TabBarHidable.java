/*
 * Lets a screen report whether its tab bar is currently hidden.
 */
package jp.quatenex.linemanga.android.ui;

public interface TabBarHidable {
    boolean isTabBarHidden();
}

/*
 * Marker interface with no members; BaseInTabFragment tests for it with instanceof on every
 * resume.
 */
package jp.quatenex.linemanga.android.ui_core.ui;

public interface TabBarHidable {
}

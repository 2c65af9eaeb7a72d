/*
 * Declares the single call that injects the members of a FullScreenMessageDialogFragment.
 */
package jp.quatenex.linemanga.android.ui_core.ui.dialog;

public interface FullScreenMessageDialogFragment_GeneratedInjector {
    void injectMembers(FullScreenMessageDialogFragment fullScreenMessageDialogFragment);
}

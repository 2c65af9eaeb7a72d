/*
 * Contract the Hilt component implements to inject OpenExternalUrlConfirmDialogActivity's members.
 */
package jp.quatenex.linemanga.android.ui_core.widget.activity;

public interface OpenExternalUrlConfirmDialogActivity_GeneratedInjector {
    void injectOpenExternalUrlConfirmDialogActivity(OpenExternalUrlConfirmDialogActivity activity);
}

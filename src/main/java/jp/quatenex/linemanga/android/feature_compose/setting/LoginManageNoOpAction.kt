/*
 * Supplies a parameterless callback whose body is empty.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

/**
 * Passed as the back-button handler, so clicking back does nothing.
 */
val LoginManageNoOpAction: () -> Unit = {}

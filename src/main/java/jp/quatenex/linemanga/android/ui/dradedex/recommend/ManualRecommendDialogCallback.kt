/*
 * Holds a NullableCallbackInvoker for the manual recommend dialog.
 */
package jp.quatenex.linemanga.android.ui.dradedex.recommend

import app.interaction.NullableCallbackInvoker

class ManualRecommendDialogCallback(val callback: NullableCallbackInvoker)

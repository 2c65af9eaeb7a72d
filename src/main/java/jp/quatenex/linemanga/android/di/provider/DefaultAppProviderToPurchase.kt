/*
 * Implements AppProviderToPurchase holding a context, overriding no members.
 */
package jp.quatenex.linemanga.android.di.provider

import android.content.Context
import jp.quatenex.linemanga.android.feature_purchase.provider.AppProviderToPurchase

class DefaultAppProviderToPurchase(
    private val context: Context,
) : AppProviderToPurchase

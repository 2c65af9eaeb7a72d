/*
 * Declares the app-side AppProviderToUiCore, holding a Context and the OkHttpClient qualified by
 * @RootOkHttpClient, with no members of its own.
 */
package jp.quatenex.linemanga.android.di.provider

import android.content.Context
import jp.quatenex.linemanga.android.api.di.RootOkHttpClient
import jp.quatenex.linemanga.android.ui_core.di.AppProviderToUiCore
import okhttp3.OkHttpClient

class DefaultAppProviderToUiCore(
    val context: Context,
    @RootOkHttpClient
    private val rootOkHttpClient: OkHttpClient
) : AppProviderToUiCore

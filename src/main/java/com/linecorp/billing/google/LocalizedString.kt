package com.linecorp.billing.google

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import java.util.Locale

/**
 * The string [id] in [locale], or in the context's own locale when [locale] is null.
 */
internal fun Context.getLocalizedString(@StringRes id: Int, locale: Locale?): String {
    if (locale == null) {
        return getString(id)
    }
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    return createConfigurationContext(configuration).getString(id)
}

// isTablet in its call forms besides Context.isTablet(): isTablet(context) and the context.isTablet property.
package jp.quatenex.linemanga.android.ui_core.ext

import android.content.Context

fun isTablet(context: Context): Boolean = context.isTablet()

@get:JvmName("isTabletProperty")
val Context.isTablet: Boolean
    get() = isTablet()

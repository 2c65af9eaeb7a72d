/*
 * Holds fixed dp spacings and picks gap and padding sizes by whether isTablet reports the context
 * as a tablet.
 */
package jp.quatenex.linemanga.android.ui_core

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

object Constant {
    val spacing6Dp = 6.dp
    val spacing8Dp = 8.dp
    val spacing18Dp = 18.dp
    val spacing36Dp = 36.dp

    /**
     * A tablet gets 8dp, anything else 6dp.
     */
    fun getGap(context: Context): Dp {
        return if (isTablet(context)) {
            spacing8Dp
        } else {
            spacing6Dp
        }
    }

    /**
     * A tablet gets 36dp, anything else 18dp.
     */
    fun getPadding(context: Context): Dp {
        return if (isTablet(context)) {
            spacing36Dp
        } else {
            spacing18Dp
        }
    }
}

package jp.quatenex.linemanga.android.ui_core.compose.ext

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * DpをPxに変換
 *
 * @param value 単位はDp
 *
 * @return px単位の値
 */
@Composable
fun dpToPx(value: Float): Float {
    val density = LocalDensity.current
    return with(density) {
        value.dp.toPx()
    }
}

/**
 * DpをSpに変換
 *
 * @param value 単位はDp
 *
 * @return sp単位の値
 */
@Composable
fun dpToSp(value: Float): TextUnit {
    val density = LocalDensity.current
    return with(density) {
        // The result depends on the current font scale as well as density.
        value.dp.toSp()
    }
}

/**
 * PxをDpに変換
 *
 * @param value 単位はpx
 *
 * @return dp単位の値
 */
@Composable
fun pxToDp(value: Float): Float {
    val density = LocalDensity.current
    return with(density) {
        // toDp() yields a Dp, and .value unwraps it, e.g. 90px at density 3 gives 30f.
        value.toDp().value
    }
}

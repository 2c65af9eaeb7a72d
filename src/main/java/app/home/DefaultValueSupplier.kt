/*
 * Supplies an initial value chosen by caseIndex. That value is a MutableState holding false, 0f or
 * OWButtonBalloonState.HIDE, or the current time in milliseconds, or Unit for every other case.
 */
package app.home

import androidx.compose.runtime.mutableStateOf
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.feature_recommend.home.component.animation.OWButtonBalloonState
import jp.quatenex.linemanga.android.ui.purchase.PurchaseConfirmDialogHelper

class DefaultValueSupplier(
    private val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> Unit
        1 -> Unit
        2 -> Unit
        3 -> Unit
        4 -> Unit
        5 -> Unit
        6 -> Unit
        // Each call creates a new MutableState and nothing here caches it, so any caller that
        // needs one stable instance has to keep it itself.
        7 -> mutableStateOf(false)
        8 -> {
            // The value is read but not used.
            val value = LineMangaMainActivity.initialValue
            Unit
        }
        9 -> Unit
        10 -> Unit
        11 -> Unit
        12 -> mutableStateOf(false)
        13 -> mutableStateOf(0f)
        14 -> Unit
        15 -> Unit
        16 -> Unit
        // The time is read when invoke runs, not when the supplier is built, so two calls can
        // return different values.
        17 -> System.currentTimeMillis()
        18 -> Unit
        19 -> Unit
        20 -> mutableStateOf(false)
        21 -> mutableStateOf(OWButtonBalloonState.HIDE)
        22 -> mutableStateOf(false)
        23 -> mutableStateOf(false)
        24 -> Unit
        25 -> {
            // The instance is referenced but not used.
            val helper = PurchaseConfirmDialogHelper
            Unit
        }
        26 -> Unit
        27 -> Unit
        28 -> Unit
        else -> Unit
    }
}

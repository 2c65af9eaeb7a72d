/*
 * Makes a ConstraintLayout Measurer the design info provider of semantics nodes; the suppressed
 * visibility checks let it reach library members that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package jp.quatenex.linemanga.android.feature_mymenu.profile

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class ConstraintLayoutDesignInfo(val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        // Every receiver this is applied to gets this same Measurer.
        semanticsPropertyReceiver.designInfoProvider = measurer
    }

}

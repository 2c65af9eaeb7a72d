/*
 * Sets designInfoProvider to the held Measurer on any SemanticsPropertyReceiver it is invoked on,
 * acting as a semantics block for the button area's ConstraintLayout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

// 람다 SemanticsPropertyReceiver.() -> Unit
// ConstraintLayout Measurer 를 semantics 에 DesignInfo 로 등록
class ButtonAreaDesignInfoLambda(
    val measurer1: Measurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Each call assigns the same Measurer, so repeated invocations leave the same value.
     */
    override fun invoke(constraintLayoutTagParent: SemanticsPropertyReceiver) {
        constraintLayoutTagParent.designInfoProvider = measurer1
    }
}

/*
 * Stores the suspended state of the owner's getDefaultSorting: a label, the last result and saved
 * locals, and each resume records the outcome and calls that function again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package jp.quatenex.linemanga.android.feature_original.periodic

import jp.quatenex.linemanga.android.data.recommend.Gender

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DefaultSortingContinuation(
    val owner: DraveRioViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null
    var gender: Gender? = null
    var viewModel: DraveRioViewModel? = null

    // Resumes the owner's getDefaultSorting state machine.
    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        result = outcome
        // Sets the sign bit while keeping the low bits of the label.
        label = label or Int.MIN_VALUE
        return owner.getDefaultSorting(this)
    }
}

/*
 * Adapts the setup callback to a suspended coroutine by resuming the held continuation
 * successfully with the setup's BillingResult rather than the wrapper object.
 */
package com.linecorp.billing.google.api.internal

import com.linecorp.billing.google.api.LineBillingSetupResult
import kotlinx.coroutines.CancellableContinuation

/**
 * [BillingClientProxy.connectToPlayBillingServiceInternal] 함수에 넘겨주는 콜백 클래스
 */
internal class ConnectToPlayBillingServiceLockedCallback(
    private val continuation: CancellableContinuation<Any?>
) : (LineBillingSetupResult) -> Unit {
    override fun invoke(setupResult: LineBillingSetupResult) {
        // Skips continuations that are already cancelled or resumed, since resuming one twice
        // throws IllegalStateException.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(setupResult.billingResult))
        }
    }
}

/*
 * Runs initActual synchronously and routes any Throwable, including one from onInitActualSuccess,
 * to onInitActualFail.
 */
package com.naver.gfpsdk.internal.mediation

abstract class SyncProviderInitializer<Request> : AbstractProviderInitializer<Request>() {

    override fun startInitActual(request: Request) {
        try {
            initActual(request)
            onInitActualSuccess()
        } catch (e: Throwable) {
            onInitActualFail(e)
        }
    }
}

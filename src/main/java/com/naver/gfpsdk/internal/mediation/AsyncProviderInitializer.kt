package com.naver.gfpsdk.internal.mediation

/**
 * Base class for initializers of Provider SDKs that run [initActual] and fail the initialization when it throws.
 */
abstract class AsyncProviderInitializer<Request : Any> : AbstractProviderInitializer<Request>() {
    /**
     *  Call [initActual] method, or fail the initialization if it throws.
     */
    override fun startInitActual(request: Request) {
        try {
            initActual(request)
        } catch (e: Throwable) {
            // Any Throwable marks the run FAIL, so a later initialize retries. Returning normally
            // sets nothing; success needs onInitActualSuccess.
            onInitActualFail(e)
        }
    }
}

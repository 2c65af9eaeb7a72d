package com.naver.gfpsdk

import com.naver.gfpsdk.internal.InternalGfpSdk

/**
 * Public entry of the SDK's initialization. Joins the former `GfpSdk$InitializationCallback`
 * piece as its nested interface.
 */
internal object GfpSdk {

    /**
     * SDK 초기화 결과를 전달받는 콜백
     */
    fun interface InitializationCallback {
        /**
         * Called once SDK initialization completes; as a fun interface it can be given as a lambda.
         */
        fun onInitialized(result: InternalGfpSdk.InitializedResultImpl)
    }
}

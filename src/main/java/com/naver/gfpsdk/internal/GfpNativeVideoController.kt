package com.naver.gfpsdk.internal

/**
 * Declares no members of its own and only nests the callbacks type.
 */
internal interface GfpNativeVideoController {
    interface VideoLifecycleCallbacks
}

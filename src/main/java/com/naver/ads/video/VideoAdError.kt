/*
 * Defines the base exception for video ad failures, which carries a type and a code along with the
 * usual message and cause.
 */
package com.naver.ads.video

public open class VideoAdError : Exception {

    public val errorType: VideoAdErrorType

    public val errorCode: VideoAdErrorCode

    public constructor(
        errorType: VideoAdErrorType,
        errorCode: VideoAdErrorCode,
        message: String?,
    ) : super(message) {
        this.errorType = errorType
        this.errorCode = errorCode
    }

    /**
     * With only a cause, the standard Throwable constructor takes the message from the cause's
     * toString.
     */
    public constructor(
        errorType: VideoAdErrorType,
        errorCode: VideoAdErrorCode,
        cause: Throwable,
    ) : super(cause) {
        this.errorType = errorType
        this.errorCode = errorCode
    }

    /**
     * Use this form to keep a custom message and still chain the underlying cause.
     */
    public constructor(
        errorType: VideoAdErrorType,
        errorCode: VideoAdErrorCode,
        message: String?,
        cause: Throwable,
    ) : super(message, cause) {
        this.errorType = errorType
        this.errorCode = errorCode
    }
}

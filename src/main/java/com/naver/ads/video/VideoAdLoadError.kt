/*
 * Specializes the video ad error with its type fixed to LOAD, so callers supply only the code and
 * either a message, a cause or both.
 */
package com.naver.ads.video

public class VideoAdLoadError : VideoAdError {

    public constructor(
        errorCode: VideoAdErrorCode,
        message: String?,
    ) : super(
        errorType = VideoAdErrorType.LOAD,
        errorCode = errorCode,
        message = message,
    )

    /**
     * As in the base class, an error built from a cause alone takes its message from that cause.
     */
    public constructor(
        errorCode: VideoAdErrorCode,
        cause: Throwable,
    ) : super(
        errorType = VideoAdErrorType.LOAD,
        errorCode = errorCode,
        cause = cause,
    )

    public constructor(
        errorCode: VideoAdErrorCode,
        message: String?,
        cause: Throwable,
    ) : super(
        errorType = VideoAdErrorType.LOAD,
        errorCode = errorCode,
        message = message,
        cause = cause,
    )
}

/*
 * Specializes the video ad error with its type fixed to PLAY. Unlike the load variant, it has no
 * constructor that takes a message and a cause together.
 */
package com.naver.ads.video

public class VideoAdPlayError : VideoAdError {

    public constructor(
        errorCode: VideoAdErrorCode,
        message: String?,
    ) : super(
        errorType = VideoAdErrorType.PLAY,
        errorCode = errorCode,
        message = message,
    )

    public constructor(
        errorCode: VideoAdErrorCode,
        cause: Throwable,
    ) : super(
        errorType = VideoAdErrorType.PLAY,
        errorCode = errorCode,
        cause = cause,
    )
}

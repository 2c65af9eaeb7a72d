/*
 * Enumerates transcoding result states; its empty companion can host extension members.
 */
package com.linecorp.multimedia.transcoding.exception

enum class TranscodingStatusCode {
    None,
    Succeed,
    Canceled,
    Failed,
    AlreadySatisfied;

    companion object
}

/*
 * Internal to the module; decodeBitmap rethrows it at once instead of retrying.
 */
package jp.quatenex.linemanga.android.exception

internal class ViewerImagePipeUpstreamFailureException(
    message: String,
    cause: Throwable?
) : ViewerImageException(message, cause)

/*
 * Unchecked exception with no message or cause, signalled by its type alone.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.exception

class NotNeedToTranscodeException : RuntimeException()

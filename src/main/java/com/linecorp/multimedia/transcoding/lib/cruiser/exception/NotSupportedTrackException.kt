/*
 * Unchecked exception whose message is supplied by the caller at construction.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.exception

class NotSupportedTrackException(override val message: String) : RuntimeException()

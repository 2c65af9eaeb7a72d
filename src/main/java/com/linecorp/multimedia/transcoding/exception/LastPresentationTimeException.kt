/*
 * Unchecked exception whose message describes a last presentation time problem.
 */
package com.linecorp.multimedia.transcoding.exception

class LastPresentationTimeException(override val message: String) : RuntimeException()

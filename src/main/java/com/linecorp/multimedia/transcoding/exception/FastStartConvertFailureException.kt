/*
 * Checked exception carrying a message for a failed fast-start conversion.
 */
package com.linecorp.multimedia.transcoding.exception

internal data class FastStartConvertFailureException(override val message: String) : Exception()

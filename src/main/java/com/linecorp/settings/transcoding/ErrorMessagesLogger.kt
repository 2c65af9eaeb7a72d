/*
 * Turns a throwable's stack frames into newline-separated text, and separately builds a block of
 * error lines followed by a footer. The appender keeps its text in two mutable strings that
 * toString joins and trims.
 */
package com.linecorp.settings.transcoding

class ErrorMessagesLogger {
	companion object {
        fun stackTraceToString(e: Throwable): String {
            val stackElements = e.stackTrace
            val builder = StringBuilder()
            for (i in stackElements.indices) {
                builder.append(stackElements[i])
                // The last frame gets no newline after it, so an empty stack trace yields an empty
                // string.
                if (i < stackElements.size - 1) {
                    builder.append("\n")
                }
            }
            return builder.toString()
        }
    }

    class Creator {
        class ErrorMessageAppender {
            var messages = ""
            var footer = ""

            fun appendMessage(errorType: String?, message: String) {
                messages += if (errorType == "errorMessages") {
                    "$message\n"
                } else {
                    "$errorType: $message\n"
                }
            }

            override fun toString(): String {
                return "$messages\n$footer".trim()
            }
        }
    }
}

/*
 * Pretty-prints JSON text in one pass. Outside quoted strings, commas and opening brackets end the
 * line and indent the next one by one tab per nesting level. Closing brackets drop a level onto a
 * new line. No parsing or validation is done.
 */
package com.naver.nelo.sdk.android.utils

fun formatJson(str: String?): String {
    var retJson = ""
    try {
        var lastChar = 0.toChar()
        var isInQuota = false
        if (null == str || "" == str) {
            return retJson
        }
        val sb = StringBuilder()
        var indent = 0
        val formater = "\n"
        // Output always starts with a newline: {"a":1} becomes "\n{\n\t"a":1\n}".
        sb.append(formater)
        for (char in str) {
            when (char) {
                ','
                    -> if (lastChar != '\\') {
                    // Only a comma outside a string and not after a backslash breaks the line.
                    if (!isInQuota) {
                        sb.append(char)
                        sb.append(formater)
                        addIndent(indent, sb)
                    } else {
                        sb.append(char)
                    }
                } else {
                    sb.append(char)
                }
                '{', '[' -> {
                    sb.append(char)
                    if (!isInQuota) {
                        indent ++
                        sb.append(formater)
                        addIndent(indent, sb)
                    }
                }

                '}',
                ']' -> {
                    if (!isInQuota) {
                        // indent is not clamped, so extra closing brackets drive it below zero,
                        // and addIndent then adds no tabs.
                        indent--
                        sb.append(formater)
                        addIndent(indent, sb)
                    }
                    sb.append(char)
                }
                '\"' -> {
                    sb.append(char)
                    // An escaped quote leaves the string state unchanged, so \" inside a value
                    // does not end the string.
                    if (lastChar != '\\') {
                        isInQuota = !isInQuota
                    }
                }
                else -> {
                    sb.append(char)
                }
            }
            // A backslash that was itself escaped does not escape the next character.
            lastChar = if (char == '\\' && lastChar == '\\') 0.toChar() else char
        }
        retJson = sb.toString()
    } catch (e: Exception) {
        RuntimeUtils.logger.warn("formatJSON error", e)
    }

    return retJson
}

/**
 * Zero or negative counts append nothing, since the range is empty.
 */
fun addIndent(count: Int, sb: StringBuilder) {
    try {
        for (i in 0 until count) {
            sb.append('\t')
        }
    } catch (e: Exception) {
        RuntimeUtils.logger.warn("addIndentBlank error", e)
    }
}

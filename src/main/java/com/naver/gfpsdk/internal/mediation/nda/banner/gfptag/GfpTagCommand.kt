/*
 * Parses a GFP tag command name case-insensitively into finish-load or fail-load, with
 * NOT_SUPPORTED for null or unrecognized names.
 */
package com.naver.gfpsdk.internal.mediation.nda.banner.gfptag

internal enum class GfpTagCommand(val key: String) {

    FINISH_LOAD("finishLoad"),

    FAIL_LOAD("failLoad"),

    NOT_SUPPORTED("notSupported");

    companion object {

        @JvmStatic
        fun parse(key: String?): GfpTagCommand {
            return entries.firstOrNull { it.key.equals(key, true) } ?: NOT_SUPPORTED
        }
    }
}

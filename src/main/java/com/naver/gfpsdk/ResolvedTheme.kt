/*
 * Theme choices keyed by lowercase strings, each acting as its own GfpTheme. parse matches keys
 * case-insensitively and returns null for null or unknown input.
 */
package com.naver.gfpsdk

enum class ResolvedTheme(val key: String) : GfpTheme {
    SYSTEM("system"),
    LIGHT("light"),
    DARK("dark");

    companion object {
        @JvmStatic
        fun parse(key: String?): ResolvedTheme? {
            return entries.firstOrNull {
                it.key.equals(key, ignoreCase = true)
            }
        }
    }

    override val resolvedTheme: ResolvedTheme
        get() = this
}

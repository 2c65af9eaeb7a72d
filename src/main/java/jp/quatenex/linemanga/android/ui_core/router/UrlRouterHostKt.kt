package jp.quatenex.linemanga.android.ui_core.router

// Rewrites "/:name" path segments and allows an optional trailing slash.
fun compilePattern(pattern: String): String {
    val parts = ArrayList<String>()
    val compiled = """/:([_a-zA-Z][_a-zA-Z0-9]*)""".toRegex().replace(pattern) { result ->
        parts.add(result.groupValues[1])
        "/(?<${result.groupValues[1]}>[^/]+)"
    }
    // Appended unconditionally, e.g. "/a/" becomes "/a//?".
    return compiled + "/?"
}

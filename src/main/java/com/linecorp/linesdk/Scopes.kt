package com.linecorp.linesdk

// Falls back to the scope already registered under this code when it cannot be created.
val timelinePostScope: Scope? = try {
    // Any Exception from construction, not just one type, triggers the fallback.
    Scope("timeline.post")
} catch (e: Exception) {
    Scope.findScope("timeline.post")
}

package jp.quatenex.linemanga.android.feature_auth.linesdk

import com.linecorp.linesdk.Scope

// Falls back to the already registered instance when the scope code exists
val timelinePostScope: Scope = try {
    Scope("timeline.post")
} catch (e: Exception) {
    // The lookup key must match the code passed to the constructor above.
    Scope.findScope("timeline.post")
}

fun getScopes(): List<Scope> = listOf(
    Scope.PROFILE,
    Scope.OPENID_CONNECT,
    timelinePostScope,
)

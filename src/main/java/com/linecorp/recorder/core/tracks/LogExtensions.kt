package com.linecorp.recorder.core.tracks

import android.util.Log

// Logs this text under the tracks' tag.
internal fun String.e() {
    Log.e("MediaTrack", this)
}

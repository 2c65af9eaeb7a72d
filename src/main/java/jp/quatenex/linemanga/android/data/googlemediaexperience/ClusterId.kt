/*
 * Wraps a cluster id string in its own type, kept separate from other strings.
 */
package jp.quatenex.linemanga.android.data.googlemediaexperience

import kotlin.jvm.JvmInline

@JvmInline
value class ClusterId(val value: String)

/*
 * Holds a WeakReference, so the referenced object can still be garbage collected.
 */
package jp.quatenex.linemanga.android.utils

import java.lang.ref.WeakReference

class WeakRefHolder<T>(val value: WeakReference<T>)

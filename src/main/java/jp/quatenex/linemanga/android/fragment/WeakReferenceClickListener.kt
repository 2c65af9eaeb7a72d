package jp.quatenex.linemanga.android.fragment

import android.view.View
import java.lang.ref.WeakReference

/**
 * A click listener that holds its owner weakly, so a view keeping the listener does not keep the
 * owner alive; get() is null once the owner is gone.
 */
abstract class WeakReferenceClickListener<T : Any>(owner: T) : View.OnClickListener {
    private val ownerRef = WeakReference(owner)

    fun get(): T? = ownerRef.get()
}

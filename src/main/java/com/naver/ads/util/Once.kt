package com.naver.ads.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Property delegate that keeps the first value set to it; later sets are ignored. */
class Once<T> : ReadWriteProperty<Any?, T?> {
    private var value: T? = null
    private var set = false

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        if (!set) {
            this.value = value
            set = true
        }
    }
}

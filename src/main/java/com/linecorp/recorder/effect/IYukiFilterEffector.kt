/*
 * Declares one drawing hook, onDraw, which returns an Int to its caller.
 */
package com.linecorp.recorder.effect

interface IYukiFilterEffector {

    fun onDraw(): Int
}

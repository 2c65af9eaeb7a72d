/*
 * Helpers for compare-and-set loops, float arithmetic, hash combining, inspector properties,
 * Compose node and group calls, and StringBuilder appends. Each works only on its arguments and
 * keeps no state of its own. The hash helpers compute (valueHash + hash) * multiplier with
 * wrapping Int arithmetic. The append helpers write into the caller's builder and return toString
 * of all of it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeUiApi::class)
@file:JvmName("ComposeMiscHelpers")

package unnamed

import androidx.compose.foundation.text.selection.BaseTextPreparedSelection
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.unit.Dp

import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.math.sin

fun compareAndSetFactory(
    reference: AtomicReference<WindowRecomposerFactory>,
    expected: WindowRecomposerFactory, update: WindowRecomposerFactory
): Boolean {
    // Retries while compareAndSet fails but the reference still holds expected, and returns false
    // once another value is seen; the check uses identity (!==) because compareAndSet compares by
    // reference.
    do {
        if (reference.compareAndSet(expected, update)) return true
        if (expected !== reference.get()) return false
    } while (true)
}

// AtomicReference.compareAndSet(expect, update) loop. The object-typed
// sibling of compareAndSetFactory above.
fun compareAndSetObject(reference: AtomicReference<Any?>, expected: Any?, update: Any?): Boolean {
    do {
        if (reference.compareAndSet(expected, update)) return true
        if (expected !== reference.get()) return false
    } while (true)
}

/**
 * Dp wraps the float, so its hash is the float's hash; 0f hashes to 0, so hash 3 and multiplier 31
 * give 93.
 */
fun hashDpCombine(dp: Float, hash: Int, multiplier: Int): Int = (Dp(dp).hashCode() + hash) * multiplier
fun hashLongCombine(value: Long, hash: Int, multiplier: Int): Int = (java.lang.Long.hashCode(value) + hash) * multiplier

/**
 * sin takes radians: angle PI/2 with amplitude 2 and offset 1 gives 2 * 1 + 1 = 3.
 */
fun sinScaleOffset(angle: Double, amplitude: Double, offset: Double): Double {
    return sin(angle) * amplitude + offset
}

/**
 * Value 5, origin 3, scale 2, offset 1 gives (5 - 3) * 2 + 1 = 5.
 */
fun affineFloat(value: Float, origin: Float, scale: Float, offset: Float): Float {
    return (value - origin) * scale + offset
}

/** (minuend - subtrahend) * factor + addend, the interpolation step of the scroller splines. */
fun subtractMultiplyAdd(minuend: Float, subtrahend: Float, factor: Float, addend: Float): Float =
    (minuend - subtrahend) * factor + addend

fun hashFloatCombine(value: Float, hash: Int, multiplier: Int): Int {
    return (java.lang.Float.hashCode(value) + hash) * multiplier
}

fun hashIntCombine(value: Int, hash: Int, multiplier: Int): Int {
    return (java.lang.Integer.hashCode(value) + hash) * multiplier
}

fun hashStringCombine(hash: Int, multiplier: Int, text: String): Int {
    return (text.hashCode() + hash) * multiplier
}

/**
 * The Long's bits become a packed Color through toULong, and that Color's hash is folded in.
 */
fun hashColorCombine(color: Long, hash: Int, multiplier: Int): Int {
    return (Color(color.toULong()).hashCode() + hash) * multiplier
}

// Unsigned comparison: both operands get a sign-bit flip before the signed compare.
fun compareUnsignedLong(first: Long, second: Long): Int =
    (first xor Long.MIN_VALUE).compareTo(second xor Long.MIN_VALUE)

/**
 * Calls resetCachedX on the selection state before reading the length, and returns the length of
 * the whole text, not of the selection.
 */
internal fun resetCachedXAndLength(selection: BaseTextPreparedSelection<*>): Int {
    selection.state.resetCachedX()
    return selection.text.length
}

/**
 * Stores the Dp under name in the given sequence, then returns info.properties, so callers chain
 * further sets on info's own sequence.
 */
fun putDpProperty(dp: Float, sequence: ValueElementSequence, name: String, info: InspectorInfo): ValueElementSequence {
    sequence.set(name, Dp(dp))
    return info.properties
}

fun putBooleanProperty(
    value: Boolean,
    sequence: ValueElementSequence,
    name: String,
    info: InspectorInfo
): ValueElementSequence {
    sequence.set(name, value)
    return info.properties
}

fun appendCharChecked(ch: Char, expression: String, builder: StringBuilder): String {
    builder.append(ch)
    return builder.toString()
}

/**
 * Float text uses Java formatting: builder "w=", 1.5f and ';' gives "w=1.5;".
 */
fun appendFloatChar(builder: StringBuilder, value: Float, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendIntChar(builder: StringBuilder, value: Int, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendObjectChar(builder: StringBuilder, value: Any?, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

/**
 * The float goes in before the delimiter: builder "r=", delimiter "|", 0.5f gives "r=0.5|".
 */
fun appendFloatString(builder: StringBuilder, delimiter: String, rounding: Float): String {
    builder.append(rounding)
    builder.append(delimiter)
    return builder.toString()
}

/**
 * Appends delimiter, seed, then the number: builder "a", "-", "b", 2 gives "a-b2".
 */
fun appendStringsInt(builder: StringBuilder, delimiter: String, seed: String, offsetInt: Int): String {
    builder.append(delimiter)
    builder.append(seed)
    builder.append(offsetInt)
    return builder.toString()
}

fun appendListChar(builder: StringBuilder, list: List<*>, suffix: Char): String {
    builder.append(list)
    builder.append(suffix)
    return builder.toString()
}

fun appendBooleanChar(builder: StringBuilder, value: Boolean, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun buildCheckedSequence(
    first: CharSequence, firstName: String, second: CharSequence,
    secondName: String, content: CharSequence
): StringBuilder {
    return StringBuilder().append(content)
}

fun buildCheckedFunction1(
    sequence: CharSequence, name: String, function: Function1<*, *>,
    functionName: String, content: CharSequence
): StringBuilder {
    return StringBuilder().append(content)
}

fun buildCheckedFunction2(
    sequence: CharSequence, name: String, function: Function2<*, *, *>,
    functionName: String, content: CharSequence
): StringBuilder {
    return StringBuilder().append(content)
}

/**
 * Adds before invoking, with Int overflow wrapping; the function's result is dropped.
 */
fun invokeSum(first: Int, second: Int, function: Function1<Int, *>) {
    function.invoke(first + second)
}

internal fun applyModifierStartGroup(
    companion: ComposeUiNode.Companion, composer: Composer, modifier: Modifier,
    groupComposer: Composer, key: Int
) {
    // The modifier is set through composer, while the replace group starts on groupComposer with
    // key; that group must later be closed, as endGroupAndCheckTrace does.
    Updater<ComposeUiNode>(composer).set(modifier, companion.SetModifier)
    groupComposer.startReplaceGroup(key)
}

fun appendDpString(builder: StringBuilder, suffix: String, dp: Float) {
    builder.append(Dp(dp).toString())
    builder.append(suffix)
}

fun appendBooleanPairs(builder: StringBuilder, first: Boolean, separator: String, second: Boolean, suffix: String) {
    builder.append(first)
    builder.append(separator)
    builder.append(second)
    builder.append(suffix)
}

// Closes the replace group and the node, then reports whether tracing is active.
fun endGroupAndCheckTrace(composer: Composer): Boolean {
    // Ends the innermost replace group before the node that encloses it.
    composer.endReplaceGroup()
    composer.endNode()
    return isTraceInProgress()
}

/*
 * Small helpers that each run a fixed short sequence of calls: Compose node setup through Composer
 * and Updater, a canvas restore with a size reset, StringBuilder assembly, float arithmetic and
 * hash combining. They share no state. Helpers that take a builder append onto whatever it already
 * holds and leave it changed. Those that return a String take toString of the whole builder
 * afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package unnamed

import android.net.Uri

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.ReflectionFactory

object ComposeHelpers {
    /**
     * Writes rememberedValue into the composer's current slot, then gives applyValue and the block
     * to Composer.apply, which records the block to run on the current node with that value.
     */
    fun updateAndApply(rememberedValue: Int, composer: Composer, applyValue: Int, function: ComposeUiNode.(Int) -> Unit) {
        composer.updateRememberedValue(rememberedValue)
        composer.apply(applyValue, function)
    }

    /**
     * The restore pops the canvas state pushed by an earlier save, so it needs a matching save;
     * the size is put back only after it.
     */
    fun restoreAndSetSize(context: DrawContext, size: Size) {
        context.canvas.restore()
        context.size = size
    }

    fun appendFourStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    /**
     * multiplyAddMultiply(2, 3, 1, 0.5) = (6 + 1) * 0.5 = 3.5. subtractDivideAdd(10, 4, 2, 1) = 3 + 1 = 4. A
     * zero divisor gives Infinity or NaN, not an exception.
     */
    @JvmStatic
    fun multiplyAddMultiply(value: Float, scale: Float, offset: Float, factor: Float): Float = (value * scale + offset) * factor
    @JvmStatic
    fun subtractDivideAdd(value: Float, origin: Float, divisor: Float, offset: Float): Float = (value - origin) / divisor + offset

    /**
     * Hash step (valueHash + hash) * multiplier with silent Int overflow; an empty list hashes to
     * 1, so hash 2 and multiplier 31 give (1 + 2) * 31 = 93.
     */
    fun hashListCombine(hash: Int, multiplier: Int, list: List<*>): Int = (list.hashCode() + hash) * multiplier
    fun hashBooleanCombine(hash: Int, multiplier: Int, flag: Boolean): Int = (flag.hashCode() + hash) * multiplier

    /**
     * Offset 1 yields the last element and offset size the first; offset 0 or anything above size
     * lands outside the list and get throws.
     */
    fun getFromEnd(offset: Int, list: List<*>): Any? = list[list.size - offset]

    fun appendStringAndChar(ch: Char, text: String, builder: StringBuilder): String {
        builder.append(text)
        builder.append(ch)
        return builder.toString()
    }

    /**
     * Output order is prefix, first, separator, second: 3, 4, "w=", "x" gives "w=3x4".
     */
    fun concatIntStringIntString(first: Int, second: Int, prefix: String, separator: String): String =
        StringBuilder(prefix).append(first).append(separator).append(second).toString()

    fun concatIntAndString(value: Int, prefix: String): String = StringBuilder(prefix).append(value).toString()

    fun concatIntStringString(value: Int, prefix: String, suffix: String): String =
        StringBuilder(prefix).append(value).append(suffix).toString()

    fun concatLongAndString(value: Long, prefix: String): String = StringBuilder(prefix).append(value).toString()

    fun concatUriAndString(uri: Uri, prefix: String): String = StringBuilder(prefix).append(uri).toString()

    fun concatStringIntChar(prefix: String, value: Int, suffix: Char): String =
        StringBuilder(prefix).append(value).append(suffix).toString()

    fun concatTwoStrings(prefix: String, suffix: String): String = StringBuilder(prefix).append(suffix).toString()

    fun concatThreeStrings(first: String, second: String, third: String): String =
        StringBuilder(first).append(second).append(third).toString()

    /**
     * From here the append helpers write into the caller's builder, so calls sharing one builder
     * accumulate; a builder holding "t=" with 5L and 's' returns "t=5s".
     */
    fun appendLongCharToString(builder: StringBuilder, value: Long, suffix: Char): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * The value goes in before the suffix despite the parameter order: "n=", "px", 4 gives
     * "n=4px".
     */
    fun appendIntStringToString(builder: StringBuilder, suffix: String, value: Int): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendLongStringToString(builder: StringBuilder, suffix: String, value: Long): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun buildString(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    fun appendBooleanStringToString(builder: StringBuilder, suffix: String, value: Boolean): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendClassName(factory: ReflectionFactory, type: Class<*>, builder: StringBuilder): String {
        builder.append(factory.getOrCreateKotlinClass(type))
        return builder.toString()
    }

    /**
     * The newBuilder helpers return the builder itself rather than a String, so the caller can
     * keep appending.
     */
    fun newBuilderIntsStrings(first: Int, second: Int, prefix: String, separator: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(first).append(separator).append(second).append(suffix)

    fun newBuilderIntStrings(value: Int, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    fun newBuilderTwoStrings(first: String, second: String): StringBuilder =
        StringBuilder().append(first).append(second)

    fun newBuilderThreeStrings(first: String, second: String, third: String): StringBuilder =
        StringBuilder(first).append(second).append(third)

    fun newBuilderFourStrings(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder =
        StringBuilder(first).append(second).append(third).append(fourth).append(fifth)

    // Sets the measure policy and the resolved composition locals, then hands back the composite key hash setter.
    fun applySetters(
        companion: ComposeUiNode.Companion, composer: Composer, policy: MeasurePolicy,
        localsComposer: Composer, map: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit {
        // Updater.set records a change only when inserting or when the value differs from the one
        // remembered last time; the returned key hash setter has the type of updateAndApply's
        // function parameter.
        Updater<ComposeUiNode>(composer).set(policy, companion.SetMeasurePolicy)
        Updater<ComposeUiNode>(localsComposer).set(map, companion.SetResolvedCompositionLocals)
        return companion.SetCompositeKeyHash
    }

    /**
     * Gives a lambda a mutable holder whose element starts as result, null included.
     */
    fun newObjectRef(result: Any?): Ref.ObjectRef<Any?> = Ref.ObjectRef<Any?>().apply { element = result }
}

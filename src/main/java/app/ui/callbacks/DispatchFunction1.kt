/*
 * Adapts a one-argument callback so that one class can serve many call sites. invoke casts its
 * untyped argument to the type expected for caseIndex and hands it, or a value taken from it, to
 * delegate. The delegate's own return value is dropped and Unit is always returned. Only case 24
 * does more than forward, adding vertical constraints after the delegate runs.
 */
package app.ui.callbacks

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.constraintlayout.compose.ConstrainScope
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductDownloadItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownloadItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfItem
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.recommend.Gender

/**
 * Both constructor values are stored unchanged. Nothing ties caseIndex to the delegate's real
 * parameter type, so a mismatch shows up only as a cast exception inside invoke.
 */
class DispatchFunction1(delegate: Function1<Any?, Any?>, caseIndex: Int) : Function1<Any?, Any?> {
    @JvmField
    val caseIndex: Int = caseIndex

    @JvmField
    val delegate: Function1<Any?, Any?> = delegate

    override fun invoke(argument: Any?): Any? {
        // Many cases share the same cast, such as the Boolean ones. A null argument fails every
        // cast here because each target type is non-null, and any case number outside 0 to 28
        // reaches the else branch and is treated as a String.
        when (caseIndex) {
            0 -> {
                // Cases 0 to 3 take the wrapped item out of each bookshelf item type before
                // forwarding it.
                delegate.invoke((argument as AddToBookshelfByProductDownloadItem).item)
                return Unit
            }
            1 -> {
                delegate.invoke((argument as AddToBookshelfByProductItem).item)
                return Unit
            }
            2 -> {
                delegate.invoke((argument as AddToBookshelfDownloadItem).item)
                return Unit
            }
            3 -> {
                delegate.invoke((argument as AddToBookshelfItem).item)
                return Unit
            }
            4 -> {
                delegate.invoke(argument as Int)
                return Unit
            }
            5 -> {
                delegate.invoke(argument as Float)
                return Unit
            }
            6 -> {
                delegate.invoke(argument as Boolean)
                return Unit
            }
            7 -> {
                delegate.invoke(argument as Boolean)
                return Unit
            }
            8 -> {
                delegate.invoke(argument as Boolean)
                return Unit
            }
            9 -> {
                delegate.invoke(argument as Boolean)
                return Unit
            }
            10 -> {
                delegate.invoke(argument as Boolean)
                return Unit
            }
            11 -> {
                delegate.invoke(argument as Boolean)
                return Unit
            }
            12 -> {
                delegate.invoke(argument as Boolean)
                return Unit
            }
            13 -> {
                // Only the measured size of the coordinates is forwarded.
                delegate.invoke((argument as LayoutCoordinates).size)
                return Unit
            }
            14 -> {
                delegate.invoke(argument as DraveRioTabType)
                return Unit
            }
            15 -> {
                delegate.invoke(argument as Boolean)
                return Unit
            }
            16 -> {
                delegate.invoke(argument as Boolean)
                return Unit
            }
            17 -> {
                delegate.invoke(argument as Boolean)
                return Unit
            }
            18 -> {
                delegate.invoke(argument as String)
                return Unit
            }
            19 -> {
                delegate.invoke(argument as String)
                return Unit
            }
            20 -> {
                delegate.invoke(argument as String)
                return Unit
            }
            21 -> {
                delegate.invoke(argument as Throwable)
                return Unit
            }
            22 -> {
                delegate.invoke(argument as Throwable)
                return Unit
            }
            23 -> {
                delegate.invoke(argument as Boolean)
                return Unit
            }
            24 -> {
                val constrainScope = argument as ConstrainScope
                // The delegate runs first, then top and bottom are linked to the parent's top and
                // bottom, which centres the element vertically in the parent under the default
                // bias.
                delegate.invoke(constrainScope)
                constrainScope.top.linkTo(constrainScope.parent.top)
                constrainScope.bottom.linkTo(constrainScope.parent.bottom)
                return Unit
            }
            25 -> {
                delegate.invoke(argument as Boolean)
                return Unit
            }
            26 -> {
                delegate.invoke(argument as Gender)
                return Unit
            }
            27 -> {
                delegate.invoke(argument as String)
                return Unit
            }
            28 -> {
                delegate.invoke(argument as Float)
                return Unit
            }
            else -> {
                delegate.invoke(argument as String)
                return Unit
            }
        }
    }
}

package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Content of the Labo list; the second item is only shown when the state enables it.
class LaboListLambda(
    val state: LaboUiState,
    val headerCallback: Function1<*, *>,
    val optionalCallback: Function1<*, *>,
    val actionCallback: Function0<*>,
    val footerCallback: Function1<*, *>
) : Function1<Any?, Any?> {

    /**
     * Adds items in a fixed order: header, optional row, action row, footer.
     */
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as LazyListScope
        val function = headerCallback
        val state = state
        scope.item(
            content = composableLambdaInstance(
                1489209727, true,
                `LaboScreenKt$LaboView$1$1$1$1`(state, function)
            ) as @Composable LazyItemScope.() -> Unit
        )
        // No keys are given, so when this row is hidden the action and footer rows move up one
        // position.
        if (state.isOptionalItemVisible) {
            val function1 = optionalCallback
            scope.item(
                content = composableLambdaInstance(
                    1003195588, true,
                    `LaboScreenKt$LaboView$1$1$1$2`(state, function1)
                ) as @Composable LazyItemScope.() -> Unit
            )
        }
        // The action row and the footer are always added, whatever the state.
        val function1 = actionCallback
        scope.item(
            content = composableLambdaInstance(
                990382952, true,
                `LaboScreenKt$LaboView$1$1$1$3`(function1, state)
            ) as @Composable LazyItemScope.() -> Unit
        )
        val function2 = footerCallback
        scope.item(
            content = composableLambdaInstance(
                423470919, true,
                `LaboScreenKt$LaboView$1$1$1$4`(state, function2)
            ) as @Composable LazyItemScope.() -> Unit
        )
        return Unit
    }
}

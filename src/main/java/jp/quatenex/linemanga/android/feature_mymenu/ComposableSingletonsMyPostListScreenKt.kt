/*
 * Creates each composable lambda once, when this object initializes, from the matching content
 * object and exposes it as a static field. Two of them, postListHeaderLambda and
 * sampleCommentsLambda, are read at composition time by the Surface wrappers in Kt3 and Kt5, each
 * of which is itself held here. Every instance passes false as its tracked argument.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.runtime.internal.composableLambdaInstance

// Keyed composable lambda instances used by the post list screen.
object ComposableSingletonsMyPostListScreenKt {

    @JvmField
    val footerSpacerLambda = composableLambdaInstance(
        -1818841999,
        false,
        ComposableSingletonsMyPostListScreenKt1
    )

    @JvmField
    val postListHeaderLambda  = composableLambdaInstance(
        -1887332226,
        false,
        ComposableSingletonsMyPostListScreenKt2
    )

    @JvmField
    val postListSurfaceLambda = composableLambdaInstance(
        77049410,
        false,
        ComposableSingletonsMyPostListScreenKt3
    )

    /**
     * The Kt5 wrapper reads this field to get the sample list it places inside a Surface.
     */
    @JvmField
    val sampleCommentsLambda = composableLambdaInstance(
        374234329,
        false,
        ComposableSingletonsMyPostListScreenKt4
    )

    @JvmField
    val sampleCommentsSurfaceLambda = composableLambdaInstance(
        -2093792875,
        false,
        ComposableSingletonsMyPostListScreenKt5
    )

}

/*
 * Holds five ComposableLambda values, each built once when the file loads by
 * composableLambdaInstance. Each pairs a fixed integer key and the flag false with its own wish
 * list content block.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Every caller shares this one instance rather than creating a new one.
 */
val wishListLambda1: ComposableLambda = composableLambdaInstance(
    1592525074,
    false,
    WishListScreenContent1(),
)

val wishListLambda2: ComposableLambda = composableLambdaInstance(
    -612234313,
    false,
    WishListScreenContent2(),
)

val wishListLambda3: ComposableLambda = composableLambdaInstance(
    139435899,
    false,
    WishListScreenContent3(),
)

val wishListLambda4: ComposableLambda = composableLambdaInstance(
    -1295762136,
    false,
    WishListScreenContent4(),
)

val wishListLambda5: ComposableLambda = composableLambdaInstance(
    -1527749660,
    false,
    WishListScreenContent5(),
)

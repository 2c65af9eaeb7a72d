/*
 * Supplies composable content for the my menu screen. Two top-level lambdas render section titles
 * by passing a localized string resource to MyMenuSectionTitleView. The object holds lambda
 * instances, each created once by composableLambdaInstance from an integer key, a false tracked
 * flag and a block. Because the object initialises its fields once, each field returns the same
 * instance on every access.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Has a LazyItemScope receiver so it can be passed directly as a lazy list item body.
 */
val notificationSectionTitle: @Composable LazyItemScope.() -> Unit = {
    MyMenuSectionTitleView(
        text = stringResource(R.string.menu_section_title_notification)
    )
}

/**
 * Same shape as the notification title, using the profile section string.
 */
val profileSectionTitle: @Composable LazyItemScope.() -> Unit = {
    MyMenuSectionTitleView(
        text = stringResource(R.string.menu_section_title_profile)
    )
}

// Keyed composable lambda instances used by the my menu screen.
object ComposableSingletonsMyMenuScreenKt {

    @JvmField
    val menuLambda1 = composableLambdaInstance(
        -242606653,
        false,
        ComposableSingletonsMyMenuScreenKt1
    )

    @JvmField
    val eventItemTitleLambda = composableLambdaInstance(
        -1540289850,
        false,
        ComposableSingletonsMyMenuScreenKt8
    )

    @JvmField
    val historyTitleLambda = composableLambdaInstance(
        -336285435,
        false,
        ComposableSingletonsMyMenuScreenKt9
    )

    @JvmField
    val menuLambda2 = composableLambdaInstance(
        -260997539,
        false,
        MenuLambda2.INSTANCE
    )

    @JvmField
    val menuLambda3 =
        composableLambdaInstance(
            -1367203752,
            false,
            MenuLambda3.INSTANCE
        )

    @JvmField
    val menuLambda4 = composableLambdaInstance(
        786267128,
        false,
        MenuLambda4.INSTANCE
    )

    @JvmField
    val menuLambda5 = composableLambdaInstance(
        -785011276,
        false,
        MenuLambda5.INSTANCE
    )

    @JvmField
    val menuLambda6 =
        composableLambdaInstance(
            1976643033,
            false,
            MenuLambda6.INSTANCE
        )

    @JvmField
    val menuLambda7 = composableLambdaInstance(164925077, false, MenuLambda7.INSTANCE)

    @JvmField
    val menuLambda10 = composableLambdaInstance(
        -1067434998,
        false,
        ComposableSingletonsMyMenuScreenKt10
    )

    @JvmField
    val menuLambda11 = composableLambdaInstance(-1725898714, false, MenuLambda11.INSTANCE)

    @JvmField
    val menuLambda12 = composableLambdaInstance(
        1603219292,
        false,
        MenuLambda12.INSTANCE
    )

    @JvmField
    val menuLambda13 = composableLambdaInstance(-1159365080, false, MenuLambda13.INSTANCE)

    @JvmField
    val menuLambda14 = composableLambdaInstance(1837919019, false, MenuLambda14.INSTANCE)

    @JvmField
    val menuLambda15 = composableLambdaInstance(
        1910604866,
        false,
        MenuLambda15.INSTANCE
    )

}

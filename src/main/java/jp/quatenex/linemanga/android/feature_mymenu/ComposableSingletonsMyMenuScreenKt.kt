package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Header row for the notification section of the menu list.
 */
val notificationSectionTitle: @Composable LazyItemScope.() -> Unit = {
    MyMenuSectionTitleView(
        text = stringResource(R.string.menu_section_title_notification)
    )
}

/**
 * Header row for the profile section.
 */
val profileSectionTitle: @Composable LazyItemScope.() -> Unit = {
    MyMenuSectionTitleView(
        text = stringResource(R.string.menu_section_title_profile)
    )
}

// Keyed composable lambda instances used by the my menu screen.
object ComposableSingletonsMyMenuScreenKt {

    /**
     * Each instance pairs a distinct integer key with one singleton block. The key identifies the
     * composition group, so two entries must never share a key, and changing a key changes the
     * group identity.
     */
    @JvmField
    val menuLambda1 = composableLambdaInstance(
        -242606653,
        false,
        ComposableSingletonsMyMenuScreenKt1
    )

    /**
     * There is no menuLambda8 or menuLambda9; singletons 8 and 9 are exposed under these title
     * names. Callers reach fields by name, so declaration order is irrelevant.
     */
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
        ComposableSingletonsMyMenuScreenKt2
    )

    @JvmField
    val menuLambda3 =
        composableLambdaInstance(
            -1367203752,
            false,
            ComposableSingletonsMyMenuScreenKt3
        )

    @JvmField
    val menuLambda4 = composableLambdaInstance(
        786267128,
        false,
        ComposableSingletonsMyMenuScreenKt4
    )

    @JvmField
    val menuLambda5 = composableLambdaInstance(
        -785011276,
        false,
        ComposableSingletonsMyMenuScreenKt5
    )

    @JvmField
    val menuLambda6 =
        composableLambdaInstance(
            1976643033,
            false,
            ComposableSingletonsMyMenuScreenKt6
        )

    @JvmField
    val menuLambda7 = composableLambdaInstance(164925077, false, ComposableSingletonsMyMenuScreenKt7)

    @JvmField
    val menuLambda10 = composableLambdaInstance(
        -1067434998,
        false,
        ComposableSingletonsMyMenuScreenKt10
    )

    @JvmField
    val menuLambda11 = composableLambdaInstance(-1725898714, false, ComposableSingletonsMyMenuScreenKt11)

    @JvmField
    val menuLambda12 = composableLambdaInstance(
        1603219292,
        false,
        ComposableSingletonsMyMenuScreenKt12
    )

    @JvmField
    val menuLambda13 = composableLambdaInstance(-1159365080, false, ComposableSingletonsMyMenuScreenKt13)

    @JvmField
    val menuLambda14 = composableLambdaInstance(1837919019, false, ComposableSingletonsMyMenuScreenKt14)

    @JvmField
    val menuLambda15 = composableLambdaInstance(
        1910604866,
        false,
        ComposableSingletonsMyMenuScreenKt15
    )

}

/*
 * Keeps ready-made composable lambdas as values so the same function instances can be reused
 * wherever they are needed. The nested objects hold lambdas tied to a receiver scope: one pair for
 * a lazy list item and a Row slot, and one trio around Description and PushSettingView. The
 * top-level values call WishListView with a fixed two-product list and callbacks that do nothing,
 * and content4 wraps that same call in a Surface. None of these values keeps state; each one only
 * composes other functions when a composition invokes it.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.PushSetting
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.buttonTextColor
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.Product

/**
 * A Kotlin object is created on first access, so the lambdas inside are built once and then shared
 * by every caller. Because the nested objects are internal, code outside the module cannot reach
 * them.
 */
internal object ComposableSingletons {
    internal object WishListScreenKt {
        /**
         * The LazyItemScope receiver means this can only run as item content of a lazy list, where
         * it adds 56 dp of vertical space. A top-level value of the same name with a different
         * type sits below, so references from outside this object need the WishListScreenKt
         * qualifier.
         */
        val content1: @Composable (LazyItemScope.() -> Unit) = { Spacer(Modifier.height(56.dp)) }

        /**
         * The RowScope receiver limits this to Row-based content slots. The size is read as a Dp
         * dimension resource and converted through dpToSp, so editing that dimension changes the
         * rendered font size.
         */
        val content2: @Composable (RowScope.() -> Unit) =
            {
                Text(
                    text = stringResource(R.string.view_popular_book),
                    color = buttonTextColor(),
                    fontSize = dpToSp(dimensionResource(R.dimen.empty_message_size)),
                    fontWeight = FontWeight.Bold,
                )
            }
    }

    internal object PushSettingScreenKt {
        /**
         * Composes Description with no arguments; the receiver only fixes where the lambda may be
         * called.
         */
        val itemLambda: @Composable (LazyItemScope.() -> Unit) = { Description() }

        /**
         * Passes a set of three PushSetting values plus two empty lambdas, one taking no
         * parameters and one taking two, so anything PushSettingView reports through them is
         * discarded. The set is rebuilt each time the lambda runs, since nothing remembers it.
         */
        val settingsLambda: @Composable (() -> Unit) =
            {
                PushSettingView(setOf(PushSetting.Notice, PushSetting.NewPublication, PushSetting.BonusCoinExpiration), {}, { _, _ -> })
            }

        /**
         * Same call as settingsLambda but inside a Material Surface, which supplies the theme's
         * surface background and content color. Edit both lambdas together if the set or callbacks
         * change, or their output will diverge.
         */
        val surfaceLambda: @Composable (() -> Unit) = { Surface { PushSettingView(setOf(PushSetting.Notice, PushSetting.NewPublication, PushSetting.BonusCoinExpiration), {}, { _, _ -> }) } }
    }
}

/**
 * Unlike the nested content1, this takes no receiver and delegates entirely to
 * WishListScreenContent1.
 */
val content1: @Composable () -> Unit = {
    WishListScreenContent1()
}

/**
 * Takes no receiver, unlike the nested content2, and delegates entirely to WishListScreenContent2.
 */
val content2: @Composable () -> Unit = {
    WishListScreenContent2()
}

/**
 * Calls WishListView positionally: the Int 888, a list of two Product objects, false and six empty
 * lambdas, so no interaction inside the view has any effect here. Since no argument is named, this
 * call depends on WishListView's exact parameter order.
 */
val surfaceContent: @Composable () -> Unit = {
    WishListView(
        888,
        listOf(
            Product().apply {
                // Each Product is made with the no-argument constructor and configured inside
                // apply, which returns the same instance, so the list receives the fully set
                // object. Nothing is remembered, so every run of this lambda creates new Product
                // and Author objects.
                id = "E696506"
                type = 0
                name = "ポラリスは消えない"
                // String properties set to "null" hold that literal four-character text, while
                // properties assigned a bare null hold no value; the two are not interchangeable
                // for any null or emptiness check.
                explanation = "null"
                // A one-element author list; the Author is configured the same way, through apply
                // on a new instance.
                authors = listOf(Author().apply {
                    profileText = "null"
                    name = "嶋水えけ"
                    id = "E128312"
                    profileImage = "null"
                    xCorp = "null"
                    homepage = "null"
                    facebook = "null"
                    lineat = "null"
                })
                publisher_id = "null"
                publisher_name = "null"
                magazine_id = "null"
                magazine_name = "null"
                genre_id = "null"
                genre_name = "null"
                // thumbnail is the only image address set; thumbnails is null and the periodic
                // thumbnail fields below hold "null".
                thumbnail = "https://images.example/thumbnail/1/middle"
                thumbnails = null
                conclusion = false
                is_periodic = false
                isNoImage = false
                has_mission_sticker = false
                is_light_novel = false
                is_comic = false
                isPrivateBrand = false
                isCampaign = false
                enableOpenchat = false
                openchatLink = "null"
                modifyDate = null
                valuationCount = 0
                valuation = 0f
                series_name = "null"
                sampleBookIdOneVolume = "null"
                // enableBuy is the only property in this block set to true; every other property
                // assigned true or false gets false.
                enableBuy = true
                enable_ads = false
                reading = "null"
                product_type = 0
                campaignStartedOn = "null"
                campaignFinishedOn = "null"
                campaignBookCount = 0
                periodic_description = "null"
                isSubScribed = false
                is_new = false
                has_new_episode = false
                iineCount = 0
                commentCount = 0
                wayOfRead = 0
                distribution_count = null
                // distributionStatus is the only numeric property given a nonzero value here;
                // every other count, type and time is zero.
                distributionStatus = 1
                backgroundColor = "null"
                bookIdOneVolume = "null"
                caption = "null"
                themeColorMain = "null"
                themeColorSub = "null"
                waitingTime = 0
                endOfWaitingTime = 0
                expirationDays = 0
                thumbnailPeriodicSquare1 = "null"
                thumbnailPeriodicSquare1BackgroundColor = "null"
                thumbnailPeriodicSquare2 = "null"
                thumbnailPeriodicSquare2BackgroundColor = "null"
                thumbnailPeriodicLandscape1 = "null"
                thumbnailPeriodicLandscape1BackgroundColor = "null"
                thumbnailPeriodicLandscape3 = "null"
                thumbnailPeriodicLandscape3BackgroundColor = "null"
                thumbnailPeriodicLandscape5 = "null"
                thumbnailPeriodicLandscape5BackgroundColor = "null"
                permitEndOfLastVolume = 0L
                enableTimeShortening = false
                enableFriendShare = false
                enableMovieReward = false
                canVideoReward = false
                maxEnableMovieReward = 0
                movieRewardShortenTime = 0
                friendShareShortenedTime = 0
                friendShareMax = 0
                // Properties given a bare null, such as this one, must be declared nullable in
                // Product, otherwise this block does not compile.
                enableChangeWayOfRead = null
                isCompleted = false
                isPeriodicCampaign = false
                campaignBadgeText = "null"
                isLineMangaOnly = false
                lineMangaOnlyType = 0
                matchingScore = null
                cursor = "null"
                bookPermitStart = null
                updateType = 0
                allowChargeCount = 0
                advanceReleaseCount = 0
                isDailyFree = false
                hasFullPurchaseBooks = false
                hasRentalBooks = false
                enableZeroPass = false
                zeroPassStartAt = null
                zeroPassEndAt = null
                rewardPromotion = null
                enableGiftTicket = false
                permitStartOfFirstVolume = 0L
                freeCount = 0
                badgeType = 0
                campaign = "null"
                allowChargeByGiftTicket = false
                expirationTerm = 0
                last_volume = 0
                lastEpisodeVolume = null
                reviewCount = 0
                brief = "null"
                missionSticker = null
                bookName = "null"
                permitEnd = null
                isReleaseDate = false
                isGiftTicketReceived = null
            },
            Product().apply {
                // Apart from id, name, authors and thumbnail, every property in this block repeats
                // the first product's value, so a shared field must be changed in both blocks to
                // keep them alike.
                id = "E674901"
                type = 0
                name = "ダンジョンに出会いを求めるのは間違っているだろうか"
                explanation = "null"
                // Three authors, each built on one line with semicolon-separated assignments
                // inside apply; list order is kept, so the view receives them in this order.
                authors = listOf(
                    Author().apply { profileText = "null"; name = "ダンまち～メモリア・フレーゼ～"; id = "E161100"; profileImage = "null"; xCorp = "null"; homepage = "null"; facebook = "null"; lineat = "null" },
                    Author().apply { profileText = "null"; name = "大森藤ノ"; id = "E27059"; profileImage = "null"; xCorp = "null"; homepage = "null"; facebook = "null"; lineat = "null" },
                    Author().apply { profileText = "null"; name = "汐村友"; id = "E48314"; profileImage = "null"; xCorp = "null"; homepage = "null"; facebook = "null"; lineat = "null" }
                )
                publisher_id = "null"
                publisher_name = "null"
                magazine_id = "null"
                magazine_name = "null"
                genre_id = "null"
                genre_name = "null"
                thumbnail = "https://images.example/thumbnail/2/middle"
                thumbnails = null
                conclusion = false
                is_periodic = false
                isNoImage = false
                has_mission_sticker = false
                is_light_novel = false
                is_comic = false
                isPrivateBrand = false
                isCampaign = false
                enableOpenchat = false
                openchatLink = "null"
                modifyDate = null
                valuationCount = 0
                valuation = 0f
                series_name = "null"
                sampleBookIdOneVolume = "null"
                enableBuy = true
                enable_ads = false
                reading = "null"
                product_type = 0
                campaignStartedOn = "null"
                campaignFinishedOn = "null"
                campaignBookCount = 0
                periodic_description = "null"
                isSubScribed = false
                is_new = false
                has_new_episode = false
                iineCount = 0
                commentCount = 0
                wayOfRead = 0
                distribution_count = null
                distributionStatus = 1
                backgroundColor = "null"
                bookIdOneVolume = "null"
                caption = "null"
                themeColorMain = "null"
                themeColorSub = "null"
                waitingTime = 0
                endOfWaitingTime = 0
                expirationDays = 0
                thumbnailPeriodicSquare1 = "null"
                thumbnailPeriodicSquare1BackgroundColor = "null"
                thumbnailPeriodicSquare2 = "null"
                thumbnailPeriodicSquare2BackgroundColor = "null"
                thumbnailPeriodicLandscape1 = "null"
                thumbnailPeriodicLandscape1BackgroundColor = "null"
                thumbnailPeriodicLandscape3 = "null"
                thumbnailPeriodicLandscape3BackgroundColor = "null"
                thumbnailPeriodicLandscape5 = "null"
                thumbnailPeriodicLandscape5BackgroundColor = "null"
                permitEndOfLastVolume = 0L
                enableTimeShortening = false
                enableFriendShare = false
                enableMovieReward = false
                canVideoReward = false
                maxEnableMovieReward = 0
                movieRewardShortenTime = 0
                friendShareShortenedTime = 0
                friendShareMax = 0
                enableChangeWayOfRead = null
                isCompleted = false
                isPeriodicCampaign = false
                campaignBadgeText = "null"
                isLineMangaOnly = false
                lineMangaOnlyType = 0
                matchingScore = null
                cursor = "null"
                bookPermitStart = null
                updateType = 0
                allowChargeCount = 0
                advanceReleaseCount = 0
                isDailyFree = false
                hasFullPurchaseBooks = false
                hasRentalBooks = false
                enableZeroPass = false
                zeroPassStartAt = null
                zeroPassEndAt = null
                rewardPromotion = null
                enableGiftTicket = false
                permitStartOfFirstVolume = 0L
                freeCount = 0
                badgeType = 0
                campaign = "null"
                allowChargeByGiftTicket = false
                expirationTerm = 0
                last_volume = 0
                lastEpisodeVolume = null
                reviewCount = 0
                brief = "null"
                missionSticker = null
                bookName = "null"
                permitEnd = null
                isReleaseDate = false
                isGiftTicketReceived = null
            }
        ),
        false,
        {},
        {},
        {},
        {},
        {},
        {}
    )
}

/**
 * Wraps the whole composition from surfaceContent in a Surface, so it draws over the theme's
 * surface color.
 */
val content4: @Composable () -> Unit = {
    Surface {
        // surfaceContent is itself a composable lambda, so it is invoked like a function; this
        // works only because Surface's content slot is composable.
        surfaceContent()
    }
}

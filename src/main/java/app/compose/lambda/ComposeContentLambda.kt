/*
 * Adapts many different bodies to one Function2 type, with mode selecting which body runs. Most
 * modes treat p1 as a Composer, cast data to the type that mode needs, call one composable with
 * it, ignore p2 and return Unit. Modes 10 and 11 instead read p1 as an Int position and p2 as a
 * list item, and return a value. Mode 10 returns a string key, and mode 11 returns an object built
 * from an entertainment-space ranking product. A data or argument of the wrong type for the mode
 * fails at its cast with a ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambda

import android.net.Uri
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.changelist.a_2
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.AnnotatedString
import com.google.android.mediahome.books.zza
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.EntertainmentSpaceRecommendationResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.ChargeBoostItem
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.ListItemBookThumbnail
import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.HowToRead
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.data.search.SearchComponentNoHeaderActionProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductHowToReadText
import jp.quatenex.linemanga.android.feature_bookshelf.component.readProductGauge
import jp.quatenex.linemanga.android.feature_bookshelf.component.readProductRecommendHeader
import jp.quatenex.linemanga.android.feature_mymenu.ChargeBoostItemRow
import jp.quatenex.linemanga.android.feature_mymenu.SeriesStickerInfo
import jp.quatenex.linemanga.android.feature_mymenu.StickerInfoCard
import jp.quatenex.linemanga.android.feature_mymenu.myPostListItemTitle
import jp.quatenex.linemanga.android.feature_product_detail.RankingGroup
import jp.quatenex.linemanga.android.feature_product_detail.RemainingChargeTimeState
import jp.quatenex.linemanga.android.feature_product_detail.coinBackTooltip
import jp.quatenex.linemanga.android.feature_product_detail.remainingChargeTime
import jp.quatenex.linemanga.android.feature_product_detail.info.productInfoList
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseUiState
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinShortageInfoCampaignTitle
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CompleteBookShelfUpdateDialog
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.emptyContent
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem
import jp.quatenex.linemanga.android.feature_tankobon.TitleAreaView
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.purchaseRestrictedDescription
import jp.quatenex.linemanga.android.feature_user_post.userreport.userReportAnnotatedHeading
import jp.quatenex.linemanga.android.feature_viewer.DallaRaTheme
import jp.quatenex.linemanga.android.service.mediaexperience.EntertainmentSpaceRepositoryImp
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.legacyTabletListItemBook
import jp.quatenex.linemanga.android.utils.ThumbnailsUtil

/**
 * data is the single captured value that each mode casts. position feeds the changed flags in the
 * composable modes and is used as a plain number in modes 10 and 11.
 */
class ComposeContentLambda(val data: Any?, val position: Int, val mode: Int) : Function2<Any, Any, Any?> {
    override fun invoke(p1: Any, p2: Any): Any? {
        when (mode) {
            0 -> {
                val composer = p1 as Composer
                // Setting the lowest bit before updateChangedFlags turns position 6 into 7, while
                // an odd position such as 7 is unchanged. Every composable mode derives its flags
                // this way.
                var changedFlags = updateChangedFlags(this.position or 1)
                readProductGauge(data as ReadProduct, composer, changedFlags)
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                ReadProductHowToReadText(data as HowToRead, composer, changedFlags)
                return Unit
            }
            2 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                readProductRecommendHeader(data as BookshelfRecommendComponentData, composer, changedFlags)
                return Unit
            }
            3 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                ChargeBoostItemRow(data as ChargeBoostItem, composer, changedFlags)
                return Unit
            }
            4 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                myPostListItemTitle(data as MyComment, composer, changedFlags)
                return Unit
            }
            5 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                StickerInfoCard(data as SeriesStickerInfo, composer, changedFlags)
                return Unit
            }
            6 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                // The captured data here is a ColumnScopeInstance rather than a model object.
                emptyContent(data as ColumnScopeInstance, composer, changedFlags)
                return Unit
            }
            7 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                remainingChargeTime(data as RemainingChargeTimeState, composer, changedFlags)
                return Unit
            }
            8 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                RankingGroup(data as IntegratedProductDetail.Ranking, composer, changedFlags)
                return Unit
            }
            9 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                // Casting to Int? lets a null data reach coinBackTooltip instead of failing the
                // cast.
                coinBackTooltip(data as Int?, composer, changedFlags)
                return Unit
            }
            10 -> {
                // Mode 10 uses no Composer: p1 is the item's relative position and p2 is the
                // SearchProduct.
                val relativePosition = p1 as Int
                p2 as SearchProduct
                val key = p2.productId
                data as SearchComponentNoHeaderActionProductListSectionV2
                // Builds a key from the position, product id, section id and title. With
                // relativePosition 3, productId p1, section id s, title T and position 5, it
                // yields 3_p1_s_T_relativePosition_5_3, with the relative position at both ends.
                val sb = java.lang.StringBuilder()
                sb.append(relativePosition)
                sb.append("_")
                sb.append(key)
                sb.append("_")
                sb.append(data.id)
                sb.append("_")
                sb.append(data.title)
                sb.append("_relativePosition_")
                sb.append(position)
                sb.append("_")
                sb.append(relativePosition)
                // Returns a String rather than Unit, unlike the composable modes.
                return sb.toString()
            }
            11 -> {
                val adapterPosition = p1 as Int
                val product = p2 as EntertainmentSpaceRecommendationResponse.RankingProduct
                // position and then adapterPosition are appended to the builder obtained for
                // product.id.
                val mediaId = a_2.s(product.id).append(position).append(adapterPosition).toString()

                data as EntertainmentSpaceRepositoryImp
                val thumbnails = product.thumbnails
                val context = data.context
                val thumbnail = ThumbnailsUtil.getThumbnailForDevice(context, thumbnails)
                // A missing thumbnail or URL falls back to an empty string before parsing, so uri
                // itself is never null.
                val imageUrl = thumbnail?.url ?: ""
                val uri = Uri.parse(imageUrl)
                var uriString = context.getString(R.string.scheme)
                // The link has the form <scheme>://product/<landingProductId>?in_current_tab=true,
                // with the scheme taken from the R.string.scheme resource. For landing id 42 it
                // ends in ://product/42?in_current_tab=true.
                val deepLink = Uri.parse(uriString + "://product/" + product.landingProductId + "?" + "in_current_tab" + "=" + true)
                // The name, author name, media id, image URI and deep link are set on the
                // builder's fields, together with the number 3. a() is then called on the builder
                // and again on its result.
                val itemBuilder = zza<Any>()
                itemBuilder.a = product.name
                itemBuilder.b = product.authorName
                itemBuilder.e = mediaId
                itemBuilder.d = uri
                itemBuilder.c = deepLink
                itemBuilder.f = 3
                // A new builder is created on each call, so repeated invocations share no builder
                // state.
                return itemBuilder.a().a()
            }
            12 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                // The runtime check covers only that data is a List, and its elements are passed
                // on as Any?.
                productInfoList(data as List<Any?>, composer, changedFlags)
                return Unit
            }
            13 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                TitleAreaView(data as StoreTopItem.SubscribedNewBookItem.SubscribedNewBook, composer, changedFlags)
                return Unit
            }
            14 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                purchaseRestrictedDescription(data as Book, composer, changedFlags)
                return Unit
            }
            15 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                CoinShortageInfoCampaignTitle(data as CoinPurchaseUiState.PurchaseCampaign, composer, changedFlags)
                return Unit
            }
            16 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                legacyTabletListItemBook(data as ListItemBookThumbnail, composer, changedFlags)
                return Unit
            }
            17 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                // Because generic arguments are erased, this cast is checked at runtime only as
                // Function1.
                ObserveLifecycleEvent(data as Function1<Any, Unit>, composer, changedFlags)
                return Unit
            }
            18 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                // The MutableState object itself is passed, not its current value.
                CompleteBookShelfUpdateDialog(data as MutableState<Boolean>, composer, changedFlags)
                return Unit
            }
            19 -> {
                val composer = p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                userReportAnnotatedHeading(data as AnnotatedString, composer, changedFlags)
                return Unit
            }
            else -> {
                // Every mode outside 0 to 19 lands here, and data must be a ComposableLambda.
                p1 as Composer
                var changedFlags = updateChangedFlags(this.position or 1)
                DallaRaTheme(data as ComposableLambda, p1, changedFlags)
                return Unit
            }
        }
    }
}

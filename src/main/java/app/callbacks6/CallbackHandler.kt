/*
 * Implements one function object whose behaviour is picked by the integer kind: each branch casts
 * the captured target and the incoming value to the types that branch expects and then acts on
 * them. Many branches fill a WebtoonParamBuilder with analytics parameters. Others forward UI
 * events, copy streams, clip drawing, compare listener or data classes, or deliver a token to a
 * producer. A kind must be paired with a matching target and value, since a wrong pair fails at
 * the first cast with a ClassCastException. Branches with an answer return it directly, and every
 * other path ends by returning Unit.
 */
package app.callbacks6

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.media3.extractor.text.a_2
import com.linecorp.billing.google.api.LineBillingPurchaseResult
import com.linecorp.billing.google.api.LineBillingResponseStatus
import com.linecorp.billing.google.api.LineBillingResponseStep
import com.safedk.android.utils.Logger
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.data.viewer.DradeDexRecommendItem
import jp.quatenex.linemanga.android.dialog.GachaEventDialog
import jp.quatenex.linemanga.android.feature_auth.DevicePurgeActivity
import jp.quatenex.linemanga.android.feature_auth.DevicePurgeEvent
import jp.quatenex.linemanga.android.feature_auth.DevicePurgeViewModel
import jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoFragment
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseUiState
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.AdInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.CampaignBannerComponentView
import jp.quatenex.linemanga.android.ui.webview.CouponWebViewFragment
import jp.quatenex.linemanga.android.ui.webview.ModalWebViewFragment
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils
import jp.quatenex.linemanga.android.utils.NoticeUtils
import jp.quatenex.linemanga.android.utils.copyPooled
import jp.quatenex.linemanga.android.viewer.BaseBookViewerActivity
import jp.quatenex.linemanga.android.viewer.BaseProgressiveBookViewerActivity
import jp.quatenex.linemanga.android.viewer.access.original.EpubOriginalDeliveryManager
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexNextEpisodeView
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexRecommendView
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.update
import okhttp3.ResponseBody

// Shared callback whose behaviour is chosen by [kind]; [target] is the captured object.
class CallbackHandler(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    // Click callback of a recommend item; only the view is kept.
    constructor(view: DradeDexRecommendView, position: Int, item: DradeDexRecommendItem) : this(view, 27)

    /**
     * The when on kind picks one branch, and what value must be differs per branch. Any kind
     * outside 0 to 28, negative ones included, falls to the else branch, which treats target as a
     * SortType.
     */
    override fun invoke(value: Any?): Any? {
        val target = target
        when (kind) {
            0 -> {
                val eventParam = value as WebtoonParamBuilder
                // The screen class is the dialog's simple class name.
                eventParam.screenClass((target as GachaEventDialog)::class.simpleName)
                // The dialog's eventUri is passed to the builder as it stands, after the screen
                // class set just above.
                eventParam.uri((target as GachaEventDialog).eventUri)
            }
            1 -> {
                val searchResultTag = value as SearchResultTag
                val tagText = searchResultTag.text
                val tagId = searchResultTag.id
                // The Tag gets an empty first argument plus the search result's id and text. The
                // fragment's activity may be null when the fragment is detached, and it is passed
                // to searchByTag unchanged.
                val a = Tag("", tagId, tagText)
                val integratedProductInfoFragment = target as IntegratedProductInfoFragment
                integratedProductInfoFragment.appProvider.searchByTag(integratedProductInfoFragment.activity, a)
            }
            2 -> {
                val constraintLayoutScope = value as ConstrainScope
                val anchor = target as ConstraintLayoutBaseScope.HorizontalAnchor?
                if (anchor != null) {
                    constraintLayoutScope.top.linkTo(anchor)
                }
            }
            3 -> {
                // The coin purchase view model here keeps its purchase state to itself and offers no
                // member for a billing result; nothing in the app creates this kind.
                target
            }
            4 -> {
                val param = value as WebtoonParamBuilder
                param.noReferrer()
                // Throughout this class putParam takes the value first and the key second, so the
                // coin name is stored under item_name.
                param.putParam((target as BillingCoinItem).coinName, "item_name")
            }
            5 -> {
                // Only the message is given; the three trailing snackbar arguments are all null.
                val message = value as String
                (target as AppCompatActivity).showSnackBar(message, null, null, null)
            }
            6 -> {
                val param = value as WebtoonParamBuilder
                val uri = target as Uri
                // Every query parameter except screen_name, menu and click_target is copied under
                // its own name. For example, ?screen_name=top&genre=5 adds only genre=5.
                // queryParameterNames has no duplicates, and getQueryParameter returns the first
                // value of a repeated name.
                uri.queryParameterNames.forEach { paramName ->
                    if (!(paramName == "screen_name" || paramName == "menu" || paramName == "click_target")) {
                        param.putParam(uri.getQueryParameter(paramName), paramName)
                    }
                }
            }
            7 -> {
                val param2 = value as WebtoonParamBuilder
                a_2.s(param2, "os", "name", "os", "android")
                param2.putParam(Build.VERSION.RELEASE, "os_version")
                val intent = target as Intent
                // The push fields come from intent extras, and a missing extra gives null, which
                // is passed on as it is.
                param2.putParam(intent.getStringExtra("push_id"), "push_id")
                param2.putParam(intent.getStringExtra("push_genre"), "push_genre")
                param2.putParam(intent.getStringExtra("message"), "push_text")
                param2.putParam(System.currentTimeMillis().toString(), "timestamp")
                // A memberId of 0 is reported as the literal text "null", and any other id as its
                // decimal text, so 1234 becomes "1234".
                param2.putParam(
                    if (LineManga.getInstance().memberId == 0) "null" else LineManga.getInstance().memberId.toString(),
                    "memberid"
                )
                param2.noReferrer()
            }
            8 -> {
                val param3 = value as WebtoonParamBuilder
                a_2.s(param3, "os", "name", "os", "android")
                param3.putParam(Build.VERSION.RELEASE, "os_version")
                // The same push fields as kind 7 are read from an unchecked map instead, so the
                // values may be of any type and missing keys give null. Unlike kind 7, no memberid
                // entry is added.
                val map = target as Map<*, *>
                param3.putParam(map["push_id"], "push_id")
                param3.putParam(map["push_genre"], "push_genre")
                param3.putParam(map["message"], "push_text")
                param3.putParam(System.currentTimeMillis().toString(), "timestamp")
                param3.noReferrer()
            }
            9 -> {
                (target as BookDetailFragment).pushChildFragment(value as Fragment)
            }
            10 -> {
                // Draws the content clipped to the path
                val path = target as Path
                val drawScope = value as ContentDrawScope
                val intersect = ClipOp.Intersect
                val drawContext = drawScope.drawContext
                val originalSize = drawContext.size
                // The canvas is saved before clipping and restored in finally, so the clip applies
                // only to this content even when drawContent throws. The draw context size read
                // before drawing is also put back.
                drawContext.canvas.save()
                try {
                    drawContext.transform.clipPath(path, intersect)
                    drawScope.drawContent()
                } finally {
                    drawContext.canvas.restore()
                    drawContext.size = originalSize
                }
            }
            11 -> {
                (target as CouponWebViewFragment).closePage()
            }
            12 -> {
                val fragment = target as ModalWebViewFragment
                val activity = fragment.activity
                if (activity != null) {
                    // The intent targets the privacy policy URL, with the privacy policy string as
                    // its title and both flags false. Both analytics screens are logged before
                    // launch. A detached fragment, whose activity is null, does nothing.
                    val intent = LineMangaMainActivity.createWebViewIntent(activity, fragment.getString(R.string.privacy_policy), NoticeUtils.privacyPolicyUrl, false, false)
                    LineAnalyticsUtil.logScreen("privacy_policy")
                    WebtoonAnalytics.logScreen("privacy_policy")
                    startActivityLogged(activity, intent)
                }
            }
            13 -> {
                val param4 = value as WebtoonParamBuilder
                // getOuter yields the enclosing viewer activity, whose store book id, product and
                // read direction fill the parameters.
                val activity2 = (target as BaseBookViewerActivity<*>.LineMangaMenuListenerImpl).getOuter()
                param4.noReferrer()
                param4.putParam("store", "product_type")
                param4.putParam(activity2.getStoreBookId(), "book_id")
                param4.productId(activity2.product?.id)
                // Only read direction flag 2 maps to horizontal; every other value maps to vertical.
                if (activity2.readDirectionFlag == 2) {
                    param4.toggleType("horizontal")
                } else {
                    param4.toggleType("vertical")
                }
            }
            14 -> {
                val param5 = value as WebtoonParamBuilder
                val lineMangaMenuListenerImpl = target as BaseProgressiveBookViewerActivity.LineMangaMenuListenerImpl
                val this_2 = lineMangaMenuListenerImpl.getOuter()
                param5.putParam(this_2.getStoreBookId(), "book_id")
                param5.productId(this_2.product?.id)
                // This maps read direction the same way as kind 13, but it sets neither noReferrer
                // nor product_type.
                if (this_2.readDirectionFlag == 2) {
                    param5.toggleType("horizontal")
                } else {
                    param5.toggleType("vertical")
                }
            }
            15 -> {
                val tokenValue = value as String?
                @Suppress("UNCHECKED_CAST")
                val this_3 = target as ProducerScope<String>
                // A non-null token is offered with trySend, which does not suspend. A null token
                // cancels the producer's scope with an "empty token" cancellation.
                if (tokenValue != null) {
                    this_3.trySend(tokenValue)
                } else {
                    this_3.cancel(CancellationException("empty token", Exception()))
                }
            }
            16 -> {
                // When value is true, the incoming authentication_result extra, if present, is
                // copied into a result intent and RESULT_OK is set. In every case the activity
                // then finishes, so false finishes without setting any result here.
                if ((value as Boolean)) {
                    val this_4 = target as DevicePurgeActivity
                    val resultIntent = Intent()
                    val parcelableExtra = this_4.intent.getParcelableExtra<Parcelable>("authentication_result")
                    if (parcelableExtra != null) {
                        resultIntent.putExtra("authentication_result", parcelableExtra)
                    }
                    this_4.setResult(Activity.RESULT_OK, resultIntent)
                }
                (target as DevicePurgeActivity).finish()
            }
            17 -> {
                val device = value as LoginDevice
                (target as DevicePurgeViewModel).onItemClick(device)
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                (value as WebtoonParamBuilder).addMapEntries(target as Map<String, String?>)
            }
            19 -> {
                value as DradeDexPageComponentListener
                target as DradeDexPageComponentListener
                // Two listeners count as the same when their runtime classes match, whatever their
                // state. javaClass gives the concrete class, not the declared interface.
                return value.javaClass == target.javaClass
            }
            20 -> {
                value as DradeDexComponentData
                target as DradeDexComponentData
                // Items match when their concrete classes are equal, or when both are AdInfo. So
                // two different classes that are both AdInfo still give true.
                return value::class.java == target::class.java || (value as Any) is AdInfo && (target as Any) is AdInfo
            }
            21 -> {
                // This checks the value for exact string membership in the manager's
                // downloadedPaths.
                return (target as EpubOriginalDeliveryManager).downloadedPaths.contains(value as String)
            }
            22 -> {
                val output = value as OutputStream
                (target as FileInputStream).use {
                    it.copyPooled(output)
                }
            }
            23 -> {
                (target as InputStream).copyPooled(value as OutputStream)
            }
            24 -> {
                val output = value as OutputStream
                (target as ResponseBody).byteStream().use {
                    it.copyPooled(output)
                }
            }
            25 -> {
                val loadState = value as ImageLoadState
                val campaignBannerBinding = target as CampaignBannerComponentView
                // Only a successful load makes the banner visible. Other states leave its
                // visibility unchanged.
                if (loadState is ImageLoadState.Success) {
                    campaignBannerBinding.setVisibility(View.VISIBLE)
                }
            }
            26 -> {
                val result2 = value as ImageLoadState
                val nextEpisodeView = target as DradeDexNextEpisodeView
                if (result2 is ImageLoadState.Success) {
                    val drawable = result2.drawable
                    if (drawable != null) {
                        // Thumbnails taller than the minimum ratio are cropped
                        val intrinsicHeight = drawable.intrinsicHeight / drawable.intrinsicWidth.toFloat()
                        val thumbnail = nextEpisodeView.binding.thumbnailImage
                        val layoutParams = thumbnail.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.dimensionRatio = "W,1:${maxOf(0.647f, intrinsicHeight)}"
                        // The layout params are assigned back so the new dimension ratio reaches
                        // the view.
                        thumbnail.layoutParams = layoutParams
                        nextEpisodeView.binding.thumbnailImage.scaleType = if (intrinsicHeight < 0.647f) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
                    }
                }
            }
            27 -> {
                // Only the casts run, so a wrong type throws and nothing else happens.
                value as View
                target as DradeDexRecommendView
            }
            28 -> {
                // The end guide layout here has no status bar spacer to size; nothing in the app
                // creates this kind.
                value as View
                target as DradeDexView2
                // This branch returns null, unlike the Unit returned by the other kinds that have
                // no answer.
                return null
            }
            else -> {
                val eventParam2 = value as WebtoonParamBuilder
                // Here target must be a SortType. POST maps to "post", and every other sort type
                // maps to "iine".
                a_2.s(eventParam2, "order_by", "name", "order_by", if (target as SortType === SortType.POST) "post" else "iine")
            }
        }
        return Unit
    }

    /**
     * The static helper lets kind 12 and outside callers share one logging launch path.
     */
    companion object {
        // Logs the call, then starts the activity; a null intent is ignored.
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            // The log line is written before the null check, so it appears even when nothing is
            // started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            // Kind 12 passes an activity context, so a plain startActivity needs no new-task flag.
            context.startActivity(intent)
        }
    }
}

/*
 * Bundles unrelated callbacks into one Function1 whose behaviour is chosen by the case number.
 * Case 0 dismisses a purchase popup and opens an offer wall, 1 builds a transparent web view, 2
 * migrates books in one Realm transaction, 3 returns its argument, 4 finishes a banner image load,
 * and 5 and every other number fill Webtoon tracking parameters. The slots primary to quinary hold
 * whatever their case casts them to. A constructor call that puts the wrong object in a slot fails
 * with a ClassCastException only when invoke runs.
 */
package app.analytics

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import io.realm.Realm
import java.util.concurrent.atomic.AtomicReference
import jp.quatenex.linemanga.android.api.response.BookDataMigrationListResponse
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.datastore.pref.model.AppSharedPreferences
import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoVideoRewardPref
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.reward.RewardState
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.CommonBannerPager
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView
import jp.quatenex.linemanga.android.ui_core.util.ThemeUtils
import jp.quatenex.linemanga.android.utils.ThumbnailTrace
import jp.quatenex.linemanga.android.utils.Utils
import kotlin.jvm.internal.Ref
import app.callbacks2.DismissCallbackAdapter
import app.callbacks2.ProgressUpdater2
import app.home.MultiCaseLambda

class MultiActionCallback : Function1<Any?, Any?> {

    /**
     * These are untyped slots whose meaning and type are fixed per case inside invoke.
     */
    private var primary: Any?
    private var secondary: Any?
    private var tertiary: Any?
    private var quaternary: Any?
    private var quinary: Any?
    private var case: Int

    constructor(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, quinary: Any?, case: Int) {
        this.case = case
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.quinary = quinary
    }

    /**
     * Rotates the first four arguments: primary goes to tertiary, secondary to quaternary,
     * tertiary to primary and quaternary to secondary, while quinary stays. For case 5, the
     * arguments are therefore product id, book id, viewer type, next product id and next book id.
     */
    constructor(primary: String, secondary: String, tertiary: Any?, quaternary: String, quinary: Any?, case: Int) {
        this.case = case
        this.tertiary = primary
        this.quaternary = secondary
        this.primary = tertiary
        this.secondary = quaternary
        this.quinary = quinary
    }

    /**
     * Always case 1. The url goes to tertiary, and the callbacks go to primary,
     * secondary, quaternary and quinary.
     */
    constructor(url: String, onClose: Function0<Unit>, onUrlLoading: Function1<Any?, Unit>, onError: Function0<Unit>, onDisplay: Function0<Unit>) {
        this.case = 1
        this.tertiary = url
        this.primary = onClose
        this.secondary = onUrlLoading
        this.quaternary = onError
        this.quinary = onDisplay
    }

    final override fun invoke(value: Any?): Any? {
        when (case) {
            0 -> {
                // A true value picks the FILLER_FRIEND offer wall, and false picks FILLER.
                val closeAfterRedirect = value as Boolean
                val handler = primary as PeriodicPurchaseDialogHandler
                // The dialog is dismissed only while the handler still has an activity. If no URL
                // exists for the type, the dialog is still dismissed but nothing opens.
                handler.activity?.let {
                    val targetType = if (closeAfterRedirect) RewardState.OfferWallType.FILLER_FRIEND else RewardState.OfferWallType.FILLER
                    handler.dismissDialog()
                    RewardState.getOfferWallUrlByType(targetType)?.let { url -> Utils.openUrlDefault(it, url) }
                }
                // The popup log is sent even without an activity, using the activity in secondary,
                // the strings in tertiary and quaternary, and "ow" as both action values.
                val book = quinary as Book
                handler.logSender.sendPopupLog(
                    secondary as AppCompatActivity,
                    tertiary as String,
                    quaternary as String,
                    book.id,
                    "ow",
                    "ow"
                )
                return Unit
            }
            1 -> {
                val context = value as Context
                val webView = LineMangaWebView(context, null).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                val couldNotLoadRef = Ref.BooleanRef()
                webView.makeTransparent()
                val closeCallback = primary as Function0<Unit>
                // A close request from the page's script runs the close callback from primary.
                webView.setJsCloseWindowListener(DismissCallbackAdapter(closeCallback))
                val loadCallback = secondary as Function1<Any?, Unit>
                // Every link the page opens is handed to the caller instead of loading in place.
                webView.setShouldOverrideUrlLoadingListener { _, url ->
                    loadCallback(url)
                    true
                }
                webView.showErrorToast = false
                val showError = quaternary as Function0<Unit>
                webView.setDefaultWebViewClientListener(object :
                    LineMangaWebView.DefaultWebViewClientListener {
                    override fun onPageStarted2(view: WebView, url: String) {}

                    override fun onPageFinished2(view: WebView, url: String) {}

                    // A page that cannot be loaded shows the default error and closes the dialog.
                    override fun onReceivedError2(
                        view: WebView, errorCode: Int, description: String?, failingUrl: String?
                    ) {
                        couldNotLoadRef.element = true
                        showError()
                        closeCallback()
                    }
                })
                val viewTreeObserver = webView.getViewTreeObserver()
                // tertiary holds the url given to the third constructor, which is loaded into the
                // inner web view of the binding.
                val script = tertiary as String
                // The page is loaded once, after the web view has been laid out.
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        webView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        webView.binding.lineMangaWebviewWebview.loadUrl(script)
                    }
                })
                // The display callback runs before the page loads, because loading waits for the
                // first layout pass. The caller receives the web view to place in its layout.
                val onDisplay = quinary as Function0<Unit>
                onDisplay.invoke()
                return webView
            }
            2 -> {
                // All mappings are migrated inside one transaction on the Realm passed as value.
                // For example, with three mappings and an exception in the second, the transaction
                // is cancelled, none of the three is saved, and the exception is stored in the
                // holder from quinary.
                val mappings = secondary as List<BookDataMigrationListResponse.Mapping>
                val progressUpdater = tertiary as ProgressUpdater2
                val onGetBook = quaternary as MultiCaseLambda
                val realm = value as Realm
                val bookShelfManager = primary as BookShelfManager
                val errorHolder = quinary as AtomicReference<Exception?>
                try {
                    realm.beginTransaction()
                    for (mapping in mappings) {
                        bookShelfManager.migrateBook(realm, mapping, progressUpdater, onGetBook)
                    }
                    // An IllegalStateException from the commit cancels the transaction, if one is
                    // still open, without setting the error holder.
                    try {
                        realm.commitTransaction()
                    } catch (e: IllegalStateException) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction()
                        }
                    }
                } catch (e2: Exception) {
                    if (realm != null && realm.isInTransaction()) {
                        realm.cancelTransaction()
                    }
                    errorHolder.set(e2)
                }
                // The result is null in every outcome, so a migration error reaches the caller
                // through the error holder.
                return null
            }
            3 -> {
                // The shared preference store records video reward retries itself; nothing in the
                // app creates this kind, and the preferences are returned unchanged.
                return value as AppSharedPreferences
            }
            4 -> {
                val imageState = value as ImageLoadState
                val traceLoadIcon = primary as ThumbnailTrace
                // The thumbnail trace stops first, whatever the load state is.
                traceLoadIcon.stop()
                val isSuccess = imageState is ImageLoadState.Success
                val iconView = quaternary as ImageView
                if (isSuccess) {
                    // On success, the pager computes a matrix from the banner's image info and the
                    // loaded drawable. Without a matrix, the icon falls back to centre crop.
                    val matrix = (secondary as CommonBannerPager).getImageMatrix(
                        (tertiary as BannerData).imageInfo,
                        (imageState as ImageLoadState.Success).drawable
                    )
                    if (matrix != null) {
                        iconView.imageMatrix = matrix
                    } else {
                        iconView.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                } else if (imageState is ImageLoadState.Failure) {
                    // A failed load also centre-crops. The view in quinary is hidden only in dark
                    // mode.
                    iconView.scaleType = ImageView.ScaleType.CENTER_CROP
                    // Invisible, so the view keeps its layout space.
                    if (ThemeUtils.isDarkMode(iconView.getContext())) {
                        (quinary as View).visibility = View.INVISIBLE
                    }
                }
                return Unit
            }
            5 -> {
                // The product type is always "store", with the product and book ids taken from
                // tertiary and quaternary.
                val params = value as WebtoonParamBuilder
                params.productType("store")
                params.productId(tertiary as String)
                params.bookId(quaternary as String)
                // A null viewer type counts as vertical. Null or VERTICAL_FREE gives "vertical",
                // and any other viewer type gives "horizontal".
                val isVertical = when (primary as ViewerType?) {
                    null, ViewerType.VERTICAL_FREE -> "vertical"
                    else -> "horizontal"
                }
                params.toggleType(isVertical)
                // putParam takes the value first and the key second.
                params.putParam(secondary as String, "next_product_id")
                params.putParam(quinary as String, "next_book_id")
                return Unit
            }
            else -> {
                // Every unlisted case number lands here. It fills the remind ids, then the book
                // and product ids, then all entries of the map in quinary.
                val params = value as WebtoonParamBuilder
                params.productType("store")
                params.putParam(tertiary as String, "remind_product_id")
                params.putParam(quaternary as String, "remind_book_id")
                params.bookId(primary as String)
                params.productId(secondary as String)
                params.addMapEntries(quinary as Map<String, String?>)
                return Unit
            }
        }
    }
}

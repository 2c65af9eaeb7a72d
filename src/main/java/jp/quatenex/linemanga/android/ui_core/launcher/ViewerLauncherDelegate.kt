package jp.quatenex.linemanga.android.ui_core.launcher

import android.app.Activity
import android.content.Context
import android.net.Uri

import androidx.activity.result.ActivityResult

import app.callbacks3.ActivityResultAction

import java.util.Date

import jp.quatenex.linemanga.android.data.Book

/**
 * Defaults declared here apply to every implementation, and overrides cannot redeclare them. In
 * launchViewerWithOptions, isFree has no default but follows the defaulted isSample, so callers
 * must pass isSample positionally or name isFree. chapterId is nullable only there.
 */
interface ViewerLauncherDelegate {
    /**
     * A fun interface, so a Kotlin lambda can be passed wherever this listener is expected.
     */
    fun interface OnActivityResultListener {
        /**
         * Receives the ActivityResult returned when the viewer finishes.
         */
        fun onViewerResult(result: ActivityResult)
    }

    /**
     * Viewer をリクエストからランチャーする。
     * @param bookId 作品ID
     * @param isSample サンプルビューアーが立ち上がるかどうかを指定する
     * @param action ランチャー登録を行ったクラスのインスタンス
     */
    fun launchViewerWithRequest(context: Context, bookId: String, isSample: Boolean, action: ActivityResultAction?)

    /**
     * default isSample: false
     *
     * @param bookId 作品ID
     * @param isSample サンプルビューアーが立ち上がるかどうかを指定する
     * @param chapterId 開始位置のためのチャプターID
     * @param startDate 開始位置のための日付
     * @param onActivityResultListener 結果返却リスナー
     * @param isRegisterHistory 閲覧履歴登録可否
     */
    fun launchViewerWithDate(
        context: Context,
        bookId: String?,
        isSample: Boolean = false,
        chapterId: Int = 0,
        startDate: Date? = null,
        onActivityResultListener: OnActivityResultListener? = null,
        isRegisterHistory: Boolean = false,
    )

    /**
     * default isSample: false
     *
     * @param bookId 作品ID
     * @param isSample サンプルビューアーが立ち上がるかどうかを指定する
     * @param isFree free作品の閲覧かどうか
     * @param chapterId 開始位置のためのチャプターID
     * @param startDate 開始位置のための日付
     * @param onActivityResultListener 結果返却リスナー
     * @param isRegisterHistory 閲覧履歴登録可否
     */
    fun launchViewerWithOptions(
        context: Context,
        bookId: String?,
        isSample: Boolean = false,
        isFree: Boolean,
        chapterId: Int? = 0,
        startDate: Date? = null,
        onActivityResultListener: OnActivityResultListener? = null,
        isRegisterHistory: Boolean = false,
    )

    /** launchViewerWithDate with isSample false. */
    fun launchViewerWithDateDefaults(
        context: Context,
        bookId: String?,
        coinBacks: Int = 0,
        expireDate: Date? = null,
        onActivityResultListener: OnActivityResultListener? = null,
        isRegisterHistory: Boolean = false,
    ) = launchViewerWithDate(context, bookId, false, coinBacks, expireDate, onActivityResultListener, isRegisterHistory)

    /** launchViewerWithOptions with isSample false. */
    fun launchViewerWithOptionsDefaults(
        context: Context,
        bookId: String?,
        hasDistributedForStore: Boolean,
        coinBacks: Int? = 0,
        expireDate: Date? = null,
        onActivityResultListener: OnActivityResultListener? = null,
        isRegisterHistory: Boolean = false,
    ) = launchViewerWithOptions(context, bookId, false, hasDistributedForStore, coinBacks, expireDate, onActivityResultListener, isRegisterHistory)

    /**
     * Viewer をLaunchする。
     * @param activity アクティビティ
     * @param book book
     * @param isRegisterHistory 閲覧履歴登録可否
     * @param isFirstLaunchById id指定でview取得した場合はtrue
     */
    fun launchViewerFromUri(activity: Activity, uri: Uri?, book: Book, isRegisterHistory: Boolean, isFirstLaunchById: Boolean)

    /**
     * @param activity アクティビティ
     * @param book book
     * @param isRegisterHistory 閲覧履歴登録可否
     * @param isFirstLaunchById id指定でview取得した場合はtrue
     */
    fun launchViewerFromUriWithFlags(
        activity: Activity,
        uri: Uri?,
        book: Book,
        isRegisterHistory: Boolean,
        isFirstLaunchById: Boolean,
        isUpgradeViewer: Boolean,
    )
}

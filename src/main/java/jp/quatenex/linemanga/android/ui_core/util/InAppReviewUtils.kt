/*
 * Decides whether to ask for a Play in-app review and, when allowed, requests and launches the
 * review flow asynchronously. A stored shown flag stops all further work. LIKE triggers must first
 * reach a persisted count, while the other types go straight to the request, and a failed request
 * task is dropped without launching.
 */
package jp.quatenex.linemanga.android.ui_core.util

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils

/**
 * アプリ内レビューユーティリティ
 */
object InAppReviewUtils {

    private val implLazy = lazy { InAppReviewUtilImpl() }

    /**
     * ユーザーが適切なタイミングでレビュープロンプトを表示する必要があるかどうかを判断し、
     * 必要に応じてユーザーにレビューを依頼する
     * @param activity 親アクティビティ
     * @param useCase アプリ内レビューのトリガータイプ
     */
    fun showReviewIfNeeded(activity: Activity, useCase: InAppReviewTriggerType) {
        triggerReviewFlow(activity, useCase)
    }

    /**
     * レビュー未表示の場合、トリガー条件を満たしていればレビューフローを開始する
     * @param activity 親アクティビティ
     * @param useCase アプリ内レビューのトリガータイプ
     * @param prefUtils 設定の保存先
     */
    fun triggerReviewFlow(
        activity: Activity,
        useCase: InAppReviewTriggerType,
        prefUtils: PrefUtils = PrefUtils.getInstance(activity)
    ) {
        // 実装インスタンスを初期化
        implLazy.value
        if (prefUtils.getBoolean("PREF_KEY_IN_APP_REVIEW_SHOWN")) return

        when (useCase) {
            InAppReviewTriggerType.LIKE -> {
                // いいね回数を加算し、規定回数に達していなければ終わる
                val preferences = prefUtils.preferences
                // The count is incremented and saved before the threshold check. A stored 3
                // becomes 4, which is below 5, so the call returns; a stored 4 becomes 5 and the
                // flow continues, and every later like passes too unless the shown flag is set.
                val likeCount = preferences.getInt("PREF_KEY_LIKE_COUNT", 0) + 1
                preferences.edit().putInt("PREF_KEY_LIKE_COUNT", likeCount).apply()
                if (likeCount < InAppReviewTriggerType.LIKE.showReviewCount) return
            }

            InAppReviewTriggerType.RATE_5_STAR, InAppReviewTriggerType.SHARE -> Unit
        }

        val context = activity.applicationContext ?: activity
        val reviewManager = ReviewManagerFactory.create(context)
        val reviewFlow = reviewManager.requestReviewFlow()
        reviewFlow.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewManager.launchReviewFlow(activity, task.result)
            }
        }
    }
}

package jp.quatenex.linemanga.android.feature_recommend.home

/**
 * オファーウォールの吹き出しのアニメーションを実行する条件を判定する
 * 両方の条件を満たした場合にtrueを返す
 */
private fun offerWallButtonBalloonLaunchAnimationEvent(
    offerWallButtonBalloonFeatureFlagIsEnabled: Boolean,
    retryIsEnabled: Boolean,
) = offerWallButtonBalloonFeatureFlagIsEnabled && retryIsEnabled

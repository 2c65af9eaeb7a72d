package jp.quatenex.linemanga.android.feature_recommend.home.component.animation

// keyFrameはフレーム番号（30fps）
data class OWButtonBalloonAnimationParams(
    val keyFrame0: Int = 0,
    val keyFrame1: Int = 5,
    val keyFrame2: Int = 8,
    val keyFrame3: Int = 13,
    val keyFrame4: Int = 118,
    val keyFrame5: Int = 129,
    val scale1: Float = 0.0f,
    val scale2: Float = 1.14f,
    val scale3: Float = 0.9f,
    val scale4: Float = 1.0f,
    val alpha1: Float = 0.0f,
    val alpha2: Float = 1.0f,
    val alpha3: Float = 0.0f,
) {
    // フレーム数 * 1000ms / 30fps
    fun framesToMillis(frames: Int): Int = frames * 1000 / 30
}

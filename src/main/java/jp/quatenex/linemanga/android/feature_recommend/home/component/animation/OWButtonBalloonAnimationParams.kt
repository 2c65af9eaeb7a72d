package jp.quatenex.linemanga.android.feature_recommend.home.component.animation

// keyFrameはフレーム番号（30fps）
data class OWButtonBalloonAnimationParams(
    private val keyFrame0: Int = 0,
    private val keyFrame1: Int = 5,
    private val keyFrame2: Int = 8,
    private val keyFrame3: Int = 13,
    private val keyFrame4: Int = 118,
    private val keyFrame5: Int = 129,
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

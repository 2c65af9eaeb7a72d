/*
 * Pairs a visibility flag with whether that change should be animated.
 */
package jp.quatenex.linemanga.android.data.integratedproduct

data class I2IRemindButtonVisibleState(
    val isVisible: Boolean,
    val withAnimation: Boolean,
)

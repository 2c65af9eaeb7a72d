package com.naver.gfpsdk.internal

import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderer
import com.naver.gfpsdk.mediation.QoeTrackingInfo

/**
 * 네이티브 렌더링 뷰의 동영상 재생을 위한 옵션 클래스
 */
data class GfpNativeVideoOptions(
    /**
     * Native 광고 동영상 자동재생 여부를 설정합니다.
     *
     * @property autoPlayBehaviorProvider 자동재생 설정 프로바이더
     */
    val autoPlayBehaviorProvider: AutoPlayBehaviorProvider = ResolvedAutoPlayBehavior.Always(),

    /**
     * 버퍼링된 재생 위치 이전 미디어 버퍼링 시간을 밀리초 단위로 설정합니다.
     * 기본값은 0입니다.
     */
    val backBufferDurationMillis: Int = 0,
    /**
     * 광고 오버레이 뷰를 생성하는 Factory를 설정합니다.
     */
    val adOverlayViewFactory: ResolvedAdViewGroup.Factory? = null,
    /**
     * 광고 동영상의 최대 비트율 (single 또는 multi)
     */
    val maxBitrateKbps: Int = 800,
    /**
     * 동영상 QoE Tracking을 위한 정보
     */
    val qoeTrackingInfo: QoeTrackingInfo? = null,
) {

    interface AutoPlayBehaviorProvider {
        /**
         * 사용자 정의 [ResolvedAutoPlayBehavior] 반환하는 콜백.
         */
        fun getAutoPlayBehavior(): ResolvedAutoPlayBehavior
    }

    /**
     * 항상 null 을 반환하는 [AutoPlayBehaviorProvider]
     */
    internal class DynamicAutoPlayBehavior : AutoPlayBehaviorProvider {
        override fun getAutoPlayBehavior(): ResolvedAutoPlayBehavior = nullBehavior()

        private val callbacks = mutableListOf<MediaRenderer>()

        fun addCallback(renderer: MediaRenderer) {
            callbacks.add(renderer)
        }

        fun removeCallback(renderer: MediaRenderer) {
            callbacks.remove(renderer)
        }

        // 반환 타입의 null 검사 없이 null 을 돌려준다.
        @Suppress("UNCHECKED_CAST")
        private fun <T> nullBehavior(): T = null as T
    }

    // region [Use SDK]

    /**
     * SDK 자동재생 조건
     */
    interface ResolvedAutoPlayBehavior : AutoPlayBehaviorProvider {

        /**
         * Leaving the app suspends and restores playback by default. Being a data class, two
         * Always values with the same behavior are equal.
         */
        data class Always(
            private val leftApplicationBehavior: LeftApplicationBehavior =
                LeftApplicationBehavior.USE_SUSPEND_RESTORE,
        ) : AutoPlayBySdk {
            override fun getLeftApplicationBehavior(): LeftApplicationBehavior = leftApplicationBehavior
        }

        /**
         * Not AutoPlayBySdk, so it has no left-application behavior.
         */
        object None : ResolvedAutoPlayBehavior

        /**
         * Each resolved behavior is its own provider, which is why Always() can be the default
         * autoPlayBehaviorProvider.
         */
        override fun getAutoPlayBehavior(): ResolvedAutoPlayBehavior = this

        /**
         * Only behaviors driven by the SDK choose what happens when the user leaves the app.
         */
        interface AutoPlayBySdk : ResolvedAutoPlayBehavior {
            fun getLeftApplicationBehavior(): LeftApplicationBehavior
        }
    }

    // endregion

    enum class LeftApplicationBehavior {
        USE_PAUSE_RESUME,

        USE_SUSPEND_RESTORE,
    }
}

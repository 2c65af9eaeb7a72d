/*
 * Player events sent by broadcast, with UNDEFINED as the fallback for unknown names.
 */
package com.linecorp.advertise.family.view.video.player;

import androidx.annotation.NonNull;

public enum VideoPlayerEvent {

    // 플레이 중에 액션버튼 클릭
    ACTION_BUTTON_CLICK_WHILE_PLAYING,
    // 플레이 끝나고 액션버튼 클릭
    ACTION_BUTTON_CLICK_AFTER_PLAY_FINISH,
    UNDEFINED;


    /**
     * Matches constant names exactly and case-sensitively; null or unmatched input gives
     * UNDEFINED, never null.
     */
    public static @NonNull
    VideoPlayerEvent find(String name) {
        if (name != null) {
            VideoPlayerEvent[] events = VideoPlayerEvent.values();
            for (VideoPlayerEvent e : events) {
                if (e.name().equals(name)) {
                    return e;
                }
            }
        }
        return UNDEFINED;
    }
}

/*
 * Static wrappers that report ad events (impressions, viewability, clicks, video progress and
 * player actions) through LineAdvertiseClient. Each passes the content and the caller's listener
 * straight on. Several first look at the content's tracking or VAST data and return without
 * sending when the needed URL or URL list is missing or empty. The video wrappers also pass
 * vastIndex on to the client, and no state is kept between calls.
 */
package com.linecorp.advertise.family.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.api.IAdvertiseEventListener;
import com.linecorp.advertise.family.delivery.client.LineAdvertiseClient;
import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent;
import com.linecorp.advertise.family.view.model.AdvertiseClickType;

@SuppressWarnings("ConstantConditions")
public class SendEventUtil {
    /**
     * Offset of the completed-play event; once the content reports it as a duplicate event,
     * videoPlayTime stops sending.
     */
    private static final String POSITION_FINISH = "100p";

    public static void actionAfterVideoPlay(@NonNull LineAdvertiseClient lineAdvertiseClient, @NonNull LineAdvertiseContent
            lineAdvertiseContent, @NonNull IAdvertiseEventListener listener, @NonNull int vastIndex) {
        // Always sent with click type VIDEO, whatever the caller's context.
        lineAdvertiseClient.videoActionAfterVideoPlay(lineAdvertiseContent, vastIndex, AdvertiseClickType.VIDEO
                , listener);
    }

    /**
     * advertiseClickType may be null and is passed on unchanged.
     */
    public static void click(@NonNull LineAdvertiseClient lineAdvertiseClient, @NonNull LineAdvertiseContent
            lineAdvertiseContent, @Nullable AdvertiseClickType advertiseClickType, @NonNull IAdvertiseEventListener listener) {
        lineAdvertiseClient.click(lineAdvertiseContent, advertiseClickType, listener);
    }

    public static void impress100p(@NonNull LineAdvertiseClient lineAdvertiseClient, @NonNull LineAdvertiseContent
            lineAdvertiseContent, @NonNull IAdvertiseEventListener listener) {
        lineAdvertiseClient.impress100p(lineAdvertiseContent, listener);
    }

    public static void impress1px(@NonNull LineAdvertiseClient lineAdvertiseClient, @NonNull LineAdvertiseContent
            lineAdvertiseContent, @NonNull IAdvertiseEventListener listener, @NonNull int vastIndex) {
        // The 1px impression is always sent. The VAST video impression is added only when the
        // video has VAST data with at least one impression URL.
        lineAdvertiseClient.impress1px(lineAdvertiseContent, listener);
        if (lineAdvertiseContent.getVideo().getVastData() != null && lineAdvertiseContent.getVideo().getVastData()
                .getImpressionUrl().size() > 0) {
            lineAdvertiseClient.videoImpress(lineAdvertiseContent, vastIndex, listener);
        }
    }

    public static void vastViewable(@NonNull LineAdvertiseClient lineAdvertiseClient, @NonNull LineAdvertiseContent
            lineAdvertiseContent, @NonNull IAdvertiseEventListener listener, @NonNull int vastIndex) {
        // Sent only when VAST data exists and lists at least one viewable URL.
        if (lineAdvertiseContent.getVideo().getVastData() != null && lineAdvertiseContent.getVideo().getVastData()
                .getViewableUrl().size() > 0) {
            lineAdvertiseClient.vastViewable(lineAdvertiseContent, vastIndex, listener);
        }
    }

    public static void videoPause(@NonNull LineAdvertiseClient lineAdvertiseClient, @NonNull LineAdvertiseContent
            lineAdvertiseContent, @NonNull IAdvertiseEventListener listener, @NonNull  int vastIndex) {
        // Skips sending when the VAST data has no pause tracking URL.
        if (lineAdvertiseContent.getVideo().getVastData().getTrackingPauseUrl() == null) return;
        lineAdvertiseClient.videoPause(lineAdvertiseContent, vastIndex, listener);
    }

    public static void videoPlayTime(@NonNull LineAdvertiseClient lineAdvertiseClient, @NonNull LineAdvertiseContent
            lineAdvertiseContent, @NonNull IAdvertiseEventListener listener, @NonNull String offSet, @NonNull int vastIndex) {
        // After the completed position, every later progress offset is dropped, whatever offSet
        // is.
        if (lineAdvertiseContent.isDuplicateEvent(POSITION_FINISH)) return;
        lineAdvertiseClient.videoPlayTime(lineAdvertiseContent, offSet, vastIndex, listener);
    }

    public static void videoPlayerCollapse(@NonNull LineAdvertiseClient lineAdvertiseClient, @NonNull LineAdvertiseContent
            lineAdvertiseContent, @NonNull IAdvertiseEventListener listener, @NonNull int vastIndex) {
        // Skips sending when the VAST data has no player-collapse tracking URL.
        if (lineAdvertiseContent.getVideo().getVastData().getTrackingPlayerCollapse() == null) return;
        lineAdvertiseClient.videoPlayerCollapse(lineAdvertiseContent, vastIndex, listener);
    }

    public static void videoPlayerError(@NonNull LineAdvertiseClient lineAdvertiseClient, @NonNull LineAdvertiseContent
            lineAdvertiseContent, @NonNull IAdvertiseEventListener listener, @NonNull int vastIndex) {
        // Skips sending when the VAST data has no error URL.
        if (lineAdvertiseContent.getVideo().getVastData().getErrorUrl() == null) return;
        lineAdvertiseClient.videoPlayerError(lineAdvertiseContent, vastIndex, listener);
    }

    public static void videoPlayerExpand(@NonNull LineAdvertiseClient lineAdvertiseClient, @NonNull LineAdvertiseContent
            lineAdvertiseContent, @NonNull IAdvertiseEventListener listener, @NonNull int vastIndex) {
        // Skips sending when the VAST data has no player-expand tracking URL.
        if (lineAdvertiseContent.getVideo().getVastData().getTrackingPlayerExpandUrl() == null) return;
        lineAdvertiseClient.videoPlayerExpand(lineAdvertiseContent, vastIndex, listener);
    }

    public static void videoResume(@NonNull LineAdvertiseClient lineAdvertiseClient, @NonNull LineAdvertiseContent
            lineAdvertiseContent, @NonNull IAdvertiseEventListener listener, @NonNull int vastIndex) {
        // Skips sending when the VAST data has no resume tracking URL.
        if (lineAdvertiseContent.getVideo().getVastData().getTrackingResumeUrl() == null) return;
        lineAdvertiseClient.videoResume(lineAdvertiseContent, vastIndex, listener);
    }

    public static void viewable(@NonNull LineAdvertiseClient lineAdvertiseClient, @NonNull LineAdvertiseContent
            lineAdvertiseContent, @NonNull IAdvertiseEventListener listener) {
        // Sent with no checks, unlike viewable100p and viewableVideo.
        lineAdvertiseClient.viewable(lineAdvertiseContent, listener);
    }

    public static void viewable100p(@NonNull LineAdvertiseClient lineAdvertiseClient, @NonNull LineAdvertiseContent
            lineAdvertiseContent, @NonNull IAdvertiseEventListener listener) {
        // Sent only when tracking data exists and lists at least one 100% viewable-impression URL.
        if (lineAdvertiseContent.getTracking() != null && lineAdvertiseContent.getTracking().getViewableImpression100p().size() > 0) {
            lineAdvertiseClient.viewable100p(lineAdvertiseContent, listener);
        }
    }

    public static void viewableVideo(@NonNull LineAdvertiseClient lineAdvertiseClient, @NonNull LineAdvertiseContent
            lineAdvertiseContent, @NonNull IAdvertiseEventListener listener) {
        // Sent only when tracking data exists and lists at least one video viewable-impression
        // URL.
        if (lineAdvertiseContent.getTracking() != null && lineAdvertiseContent.getTracking().getViewableImpressionVideo().size() > 0) {
            lineAdvertiseClient.viewableVideo(lineAdvertiseContent, listener);
        }
    }
}

/*
 * Builds the list of tracking URLs to fire for one ad event, from the ad content, the event type
 * and, for video events, the playback details. The constructor computes the list once and caches
 * it. Video URLs are passed through setMacro, which fills in the seek position and the VAST video
 * URL through VastMacroUtils. Callers read the cached list through getTracUrlList, and use isSend
 * and size to check whether anything is there to send.
 */
package com.linecorp.advertise.family.delivery.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.util.VastMacroUtils;
import com.linecorp.advertise.family.view.model.AdvertiseClickType;

import java.util.ArrayList;
import java.util.List;

/**
 * Every input is set once in the constructor, and tracUrlList is derived from those inputs at that
 * moment, so the URL list always reflects the construction-time values.
 */
public class AdvertiseSendEventParam {
    private static final String TAG = "Advertise.sendParam";
    @NonNull
    private final AdvertiseContent advertiseContent;
    @NonNull
    private final EventType eventType;
    @Nullable
    private final VideoEventType videoEventType;
    /**
     * Expected as a number followed by a one-character unit, where "s" selects the millisecond map
     * and any other unit selects the percent map; read only for VIDEO events with PLAYTIME.
     */
    private final String videoPlayTime;
    /**
     * Passed to VastMacroUtils.setMacro for every video tracking URL and for the rewritten VAST
     * click tracking URLs.
     */
    private final int seekPosition;
    private final List<String> tracUrlList;
    @Nullable
    private AdvertiseClickType clickType;

    public AdvertiseSendEventParam(@NonNull AdvertiseContent advertiseContent, @NonNull EventType eventType, @Nullable VideoEventType videoEventType, @Nullable String videoPlayTime, @Nullable AdvertiseClickType clickType, @NonNull int seekPosition) {
        this.advertiseContent = advertiseContent;
        this.eventType = eventType;
        this.videoEventType = videoEventType;
        this.videoPlayTime = videoPlayTime;
        this.clickType = clickType;
        this.seekPosition = seekPosition;
        // Must stay after all assignments, because getTrackingUrl and setMacro read every field
        // set above.
        tracUrlList = getTrackingUrl();
    }

    /**
     * Returns null when the event type has no case here, or when a tracking event's ad has no
     * tracking object. VIDEO always yields a list, possibly empty, because it ends in setMacro.
     * CLICK yields the chosen link's tracking list, which may be null.
     */
    private List<String> getTrackingUrl() {
        LinkInfo linkInfo = null;
        List<String> res = null;
        List<String> playTimeTracUrlList = null;
        // Only the plain tracking events read getTracking(), so only they give up with null when
        // it is absent; VIDEO and CLICK take their URLs from the video data and the link info.
        if (advertiseContent.getTracking() == null && eventType != EventType.VIDEO && eventType != EventType.CLICK) return null;
        switch (eventType) {
            case IMPRESSION_1PX:
                res = advertiseContent.getTracking().getImpression1px();
                break;
            case IMPRESSION_100P:
                res = advertiseContent.getTracking().getImpression100p();
                break;
            case VIEWABLE:
                res = advertiseContent.getTracking().getViewableImpression();
                break;
            case VIDEO:
                // A fresh list for the single-URL video events; each of those cases adds exactly
                // one entry, which may itself be null if the VAST data lacks that URL.
                playTimeTracUrlList = new ArrayList<>();
                switch (videoEventType) {
                    case IMPRESSION:
                        res = advertiseContent.getVideo().getVastData().getImpressionUrl();
                        break;
                    case VIEWABLE:
                        res = advertiseContent.getVideo().getVastData().getViewableUrl();
                        break;
                    case ERROR:
                        res = advertiseContent.getVideo().getVastData().getErrorUrl();
                        break;
                    case PLAYTIME:
                        // Example: "10s" gives unit "s" and time 10, so the millisecond map is
                        // looked up with key 10; "25%" gives unit "%" and time 25, so the percent
                        // map is used. A prefix that is not an integer makes parseInt throw
                        // NumberFormatException.
                        String unit = videoPlayTime.substring(videoPlayTime.length() - 1, videoPlayTime.length()); // s or %
                        int time = Integer.parseInt(videoPlayTime.substring(0, videoPlayTime.length() - 1));
                        if (unit.equals("s")) {
                            // A time with no entry in the map adds a null element, which still
                            // counts toward size() but not toward isSend().
                            playTimeTracUrlList.add(advertiseContent.getVideo().getVastData().getTrackingMillisecondValueMap().get(time));
                            res = playTimeTracUrlList;
                        } else {
                            playTimeTracUrlList.add(advertiseContent.getVideo().getVastData().getTrackingPercentValueMap().get(time));
                            res = playTimeTracUrlList;
                        }
                        break;
                    case MUTE:
                        playTimeTracUrlList.add(advertiseContent.getVideo().getVastData().getTrackingMuteUrl());
                        res = playTimeTracUrlList;
                        break;
                    case UNMUTE:
                        playTimeTracUrlList.add(advertiseContent.getVideo().getVastData().getTrackingUnMuteUrl());
                        res = playTimeTracUrlList;
                        break;
                    case PAUSE:
                        playTimeTracUrlList.add(advertiseContent.getVideo().getVastData().getTrackingPauseUrl());
                        res = playTimeTracUrlList;
                        break;
                    case RESUME:
                        playTimeTracUrlList.add(advertiseContent.getVideo().getVastData().getTrackingResumeUrl());
                        res = playTimeTracUrlList;
                        break;
                    case PLAY_EREXPAND:
                        playTimeTracUrlList.add(advertiseContent.getVideo().getVastData().getTrackingPlayerExpandUrl());
                        res = playTimeTracUrlList;
                        break;
                    case PLAY_ERCOLLAPSE:
                        playTimeTracUrlList.add(advertiseContent.getVideo().getVastData().getTrackingPlayerCollapse());
                        res = playTimeTracUrlList;
                        break;
                    // Any other video event type leaves res null, and setMacro then turns that
                    // into an empty list.
                    default:
                        break;
                }

                // This runs for every video case, including the impression, viewable and error
                // lists, so all video URLs get their macros filled.
                res = setMacro(res);
                break;
            case CLICK:
                // Picks the link of the element that was clicked. Each case reads its own part of
                // the content.
                switch (clickType) {
                    case ADVERTISER:
                        linkInfo = advertiseContent.getAdvertiser().getLinkInfo();
                        break;
                    case DESCRIPTION:
                        linkInfo = advertiseContent.getDescription().getLinkInfo();
                        break;
                    case ICON:
                        linkInfo = advertiseContent.getIcon().getLinkInfo();
                        break;
                    case IMAGE:
                        linkInfo = advertiseContent.getImage().getLinkInfo();
                        break;
                    case BUTTON:
                        linkInfo = advertiseContent.getButton().getLinkInfo();
                        break;
                    case THUMBNAIL:
                        linkInfo = advertiseContent.getThumbnail().getLinkInfo();
                        break;
                    case TITLE:
                        linkInfo = advertiseContent.getTitle().getLinkInfo();
                        break;
                    case VIDEO:
                        // A VAST click URL takes priority over the video's own link; its click
                        // tracking URLs get their macros filled here, because the CLICK path does
                        // not call setMacro later.
                        if (advertiseContent.getVideo().getVastData().getClickUrl() != null) {
                            linkInfo = new LinkInfo();
                            linkInfo.setCurl(advertiseContent.getVideo().getVastData().getClickUrl());
                            linkInfo.setCtrac(setMacro(advertiseContent.getVideo().getVastData().getClickTrackingUrl()));
                        } else {
                            linkInfo = advertiseContent.getVideo().getLinkInfo();
                        }
                        break;
                    default:
                        break;
                }
                // If the chosen link exists but has no landing URL, the ad's top-level link
                // replaces it, so its ctrac list is used instead.
                if (linkInfo != null && linkInfo.getCurl() == null) {
                    linkInfo = advertiseContent.getLink();
                }
                res = linkInfo.getCtrac();
                break;
            case ADMUTE:
                res = advertiseContent.getTracking().getAdmute();
                break;
            case ADVMUTE:
                res = advertiseContent.getTracking().getAdvmute();
                break;
            case VIEWABLE_100P:
                res = advertiseContent.getTracking().getViewableImpression100p();
                break;
            case VIEWABLE_VIDEO:
                res = advertiseContent.getTracking().getViewableImpressionVideo();
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Always returns a new list, which is empty for null input. Each URL is rewritten through
     * VastMacroUtils with seekPosition and the VAST video URL. If that video URL is null, no URL
     * is added, so two input URLs give two outputs only when a video URL is present.
     */
    private List<String> setMacro(List<String> trackingUrlList) {
        List<String> tracList = new ArrayList<>();
        if (trackingUrlList != null) {
            for (int i = 0; i < trackingUrlList.size(); i++) {
                if (advertiseContent.getVideo().getVastData().getVideoUrl() != null) {
                    tracList.add(VastMacroUtils.setMacro(seekPosition, trackingUrlList.get(i), advertiseContent.getVideo().getVastData().getVideoUrl()));
                }
            }
        }
        return tracList;
    }

    @NonNull
    public AdvertiseContent getAdvertiseContent() {
        return advertiseContent;
    }

    public List<String> getTracUrlList() {
        return tracUrlList;
    }

    /**
     * True only when at least one entry is non-null. For example, [null] from a missing play-time
     * key gives false.
     */
    public boolean isSend() {
        if (tracUrlList == null) return false;

        int cnt = 0;
        for (String trac : tracUrlList) {
            if (trac != null) {
                cnt++;
            }
        }
        return cnt > 0;
    }

    /**
     * Counts null entries too, so size() can be 1 while isSend() is false.
     */
    public int size() {
        if (tracUrlList != null) {
            return tracUrlList.size();
        }
        return 0;
    }
}

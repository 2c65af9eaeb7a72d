/*
 * Wraps a delivered ad's content together with its config info and inventory key. The
 * IAdvertiseContent getters forward to the wrapped content. Per-instance flags record which
 * tracking events were already sent, so callers can check isDuplicateEvent before sending and call
 * setDuplicateEvent afterwards; overloads cover EventType, VideoEventType and free-form string
 * keys. The player writes the public video fields (duration, seek position, status), and
 * getTrackingEventsList turns the VAST millisecond and percent arrays into progress points once
 * duration is known. expCheck and reusableCheck decide from server creation time, expiry seconds
 * and the config's reusable value.
 */
package com.linecorp.advertise.family.delivery.client.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.api.IAdvertiseContent;
import com.linecorp.advertise.family.delivery.model.AdType;
import com.linecorp.advertise.family.delivery.model.AdvertiseAsset;
import com.linecorp.advertise.family.delivery.model.AdvertiseContent;
import com.linecorp.advertise.family.delivery.model.ConfigTableInfo;
import com.linecorp.advertise.family.delivery.model.EventType;
import com.linecorp.advertise.family.delivery.model.LinkInfo;
import com.linecorp.advertise.family.delivery.model.TrackingInfo;
import com.linecorp.advertise.family.delivery.model.VideoEventType;
import com.linecorp.advertise.family.view.video.TrackingKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LineAdvertiseContent implements IAdvertiseContent, Serializable {

    /**
     * Every forwarding getter dereferences this, so they need the three-argument constructor; the
     * no-arg one leaves it null.
     */
    private final AdvertiseContent advertiseContent;
    private final String inventoryKey;
    private final ConfigTableInfo configTableInfo;

    /**
     * One flag per EventType, set by setDuplicateEvent(EventType); no method here clears them, so
     * each event counts as sent for the life of this object.
     */
    private boolean isSendImpression1px;
    private boolean isSendImpression100p;
    private boolean isSendViewable;
    private boolean isSendViewable100p;
    private boolean isSendViewableVideo;
    public boolean isVideoPlayerStart;
    public boolean isVideoPlayerResume;


    /**
     * Keys of already sent string-keyed events, searched linearly by isDuplicateEvent(String);
     * only the three-argument constructor creates the list.
     */
    private List<String> sentVideoPlayEvent;
    /**
     * One flag per VideoEventType, set once and read by the VideoEventType overloads.
     */
    private boolean isSendVideoImpression;
    private boolean isSendVideoViewable;
    private boolean isSendMute;
    private boolean isSendUnMute;
    private boolean isSendPause;
    private boolean isSendResume;
    private boolean isSendPlayerExpand;
    private boolean isSendPlayerCollapse;

    /**
     * Must use the same unit as the VAST millisecond keys, because both end up as positions in one
     * TrackingKey list; while it is zero or negative, getTrackingEventsList returns null.
     */
    public int duration;
    /**
     * isVideoStarted treats only a value above zero as started.
     */
    public int seekPosition;
    /**
     * -1 until the caller records a start position.
     */
    public int startPosition = -1;
    public Status videoStatus = Status.DEFAULT;

    /**
     * COMPLETE and ERROR both count as finished in isCompleteOrIsError; FORCE_PAUSE is reported by
     * isForcePaused.
     */
    public enum Status {
        DEFAULT,
        COMPLETE,
        ERROR,
        FORCE_PAUSE
    }

    /**
     * Filled lazily by getTrackingEventsList. Being copy-on-write, its iterators work on a
     * snapshot and do not throw ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<TrackingKey> trackingEventsList = new CopyOnWriteArrayList<TrackingKey>();

    /**
     * Both arrays stay null when the video has no VAST data; getTrackingEventsList then adds
     * nothing for them.
     */
    private int[] videoMeasurementPercentages;
    private int[] videoMeasurementMillisecond;

    /**
     * advertiseContent.getVideo() must be non-null, since it is dereferenced here to read the VAST
     * data.
     */
    public LineAdvertiseContent(@NonNull AdvertiseContent advertiseContent, @NonNull ConfigTableInfo configTableInfo,  @NonNull String inventoryKey) {
        this.advertiseContent = advertiseContent;
        this.configTableInfo = configTableInfo;
        this.inventoryKey = inventoryKey;
        this.sentVideoPlayEvent = new ArrayList<>();
        if (advertiseContent.getVideo().getVastData() != null) {
            videoMeasurementPercentages = advertiseContent.getVideo().getVastData().getTrackingPercentKeyArray();
            videoMeasurementMillisecond = advertiseContent.getVideo().getVastData().getTrackingMillisecondKeyArray();
        }
    }

    /**
     * Leaves sentVideoPlayEvent null as well, so the String overloads of isDuplicateEvent and
     * setDuplicateEvent need the other constructor.
     */
    public LineAdvertiseContent() {
        this.advertiseContent = null;
        this.configTableInfo = null;
        this.inventoryKey = null;
    }

    /**
     * Null-tolerant id for log output: a missing ad yields "n/a" instead of throwing.
     */
    public static String getAid(LineAdvertiseContent ad) {
        return ad == null ? "n/a" : ad.getUaid();
    }

    @Override
    @Nullable
    public String getAppId() {
        return advertiseContent.getAppId();
    }

    @Override
    @Nullable
    public String getUaid() {
        return advertiseContent.getUaid();
    }

    @Override
    @Nullable
    public AdType getAdType() {
        return advertiseContent.getAdType();
    }

    @Nullable
    public Long getServerCreatedTime() {
        return advertiseContent.getServerCreatedTime();
    }

    @Nullable
    public Long getCreateTimeMillis() {
        return advertiseContent.getCreateTimeMillis();
    }

    @Override
    @Nullable
    public Long getExp() {
        return advertiseContent.getExpire();
    }

    @Override
    @Nullable
    public AdvertiseAsset getAdvertiser() {
        return advertiseContent.getAdvertiser();
    }

    @Override
    @Nullable
    public AdvertiseAsset getImage() {
        return advertiseContent.getImage();
    }

    @Override
    @Nullable
    public AdvertiseAsset getIcon() {
        return advertiseContent.getIcon();
    }

    @Override
    @Nullable
    public AdvertiseAsset getButton() {
        return advertiseContent.getButton();
    }

    @Override
    @Nullable
    public LinkInfo getLink() {
        return advertiseContent.getLink();
    }


    @Override
    @Nullable
    public AdvertiseAsset getTitle() {
        return advertiseContent.getTitle();
    }

    @Override
    @Nullable
    public AdvertiseAsset getDescription() {
        return advertiseContent.getDescription();
    }

    @Override
    @Nullable
    public AdvertiseAsset getThumbnail() {
        return advertiseContent.getThumbnail();
    }

    @Override
    @Nullable
    public AdvertiseAsset getVideo() {
        return advertiseContent.getVideo();
    }

    @Nullable
    public Object getInfo() {
        return this.advertiseContent;
    }


    @Override
    @Nullable
    public TrackingInfo getTracking() {
        return advertiseContent.getTracking();
    }

    @Nullable
    public ConfigTableInfo getConfigInfo() {
        return configTableInfo;
    }

    public String getInventoryKey() {
        return inventoryKey;
    }

    /**
     * A null or unlisted type returns false, so such events are never held back as duplicates.
     */
    public boolean isDuplicateEvent(@Nullable EventType eventType) {
        if (eventType == null) {
            return false;
        }
        switch (eventType) {
            case IMPRESSION_1PX:
                return isSendImpression1px;
            case IMPRESSION_100P:
                return isSendImpression100p;
            case VIEWABLE:
                return isSendViewable;
            case VIEWABLE_100P:
                return isSendViewable100p;
            case VIEWABLE_VIDEO:
                return isSendViewableVideo;
            default:
                return false;
        }

    }

    /**
     * Exact, case-sensitive match against every key recorded by setDuplicateEvent(String).
     */
    public boolean isDuplicateEvent(@NonNull String key) {
        if (key == null) {
            return false;
        }
        for (int i = 0; i < sentVideoPlayEvent.size(); i++) {
            if (sentVideoPlayEvent.get(i).equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Types without a case are ignored, so isDuplicateEvent keeps returning false for them.
     */
    public void setDuplicateEvent(@Nullable EventType eventType) {
        if (eventType == null) {
            return;
        }
        switch (eventType) {
            case IMPRESSION_1PX:
                this.isSendImpression1px = true;
                break;
            case IMPRESSION_100P:
                this.isSendImpression100p = true;
                break;
            case VIEWABLE:
                this.isSendViewable = true;
                break;
            case VIEWABLE_100P:
                this.isSendViewable100p = true;
                break;
            case VIEWABLE_VIDEO:
                isSendViewableVideo = true;
                break;
        }

    }

    /**
     * Appends without checking for an existing entry; a repeated key only adds a redundant element
     * and does not change lookups.
     */
    public void setDuplicateEvent(@NonNull String key) {
        if (key == null) {
            return;
        }
        sentVideoPlayEvent.add(key);
    }

    /**
     * Expiry is in seconds and the times are in milliseconds. Example: created at 1,000,000 with
     * exp 60 expires once now exceeds 1,060,000. Both Longs must be non-null because they are
     * unboxed.
     */
    public boolean expCheck() {
        long currentTime = System.currentTimeMillis();
        long creatTime = this.getServerCreatedTime();
        long expTime =  this.getExp();
        if ((currentTime - creatTime)  > expTime * 1000) {
            return true;
        }
        return false;
    }

    /**
     * Reusable only when the config value is exactly 1; any other value, including 0, means not
     * reusable.
     */
    public boolean reusableCheck() {
        if (this.configTableInfo.getReusable() == 1) {
            return true;
        }
        return false;
    }

    public boolean isCompleteOrIsError() {
        return this.videoStatus == Status.COMPLETE || this.videoStatus == Status.ERROR;
    }

    public boolean isVideoStarted() {
        return seekPosition > 0;
    }

    /**
     * Same contract as the EventType overload, but backed by the video flags; null and unlisted
     * types give false.
     */
    public boolean isDuplicateEvent(@NonNull VideoEventType eventType) {
        if (eventType == null) {
            return false;
        }
        switch (eventType) {
            case IMPRESSION:
                return isSendVideoImpression;
            case VIEWABLE:
                return isSendVideoViewable;
            case MUTE:
                return isSendMute;
            case UNMUTE:
                return isSendUnMute;
            case PAUSE:
                return isSendPause;
            case RESUME:
                return isSendResume;
            case PLAY_EREXPAND:
                return isSendPlayerExpand;
            case PLAY_ERCOLLAPSE:
                return isSendPlayerCollapse;
            default:
                return false;
        }
    }

    public void setDuplicateEvent(@NonNull VideoEventType eventType) {
        if (eventType == null) {
            return;
        }
        switch (eventType) {
            case IMPRESSION:
                this.isSendVideoImpression = true;
                break;
            case VIEWABLE:
                this.isSendVideoViewable = true;
                break;
            case MUTE:
                this.isSendMute = true;
                break;
            case UNMUTE:
                this.isSendUnMute = true;
                break;
            case PAUSE:
                this.isSendPause = true;
                break;
            case RESUME:
                this.isSendResume = true;
                break;
            case PLAY_EREXPAND:
                this.isSendPlayerExpand = true;
                break;
            case PLAY_ERCOLLAPSE:
                this.isSendPlayerCollapse = true;
                break;
        }

    }

    /**
     * Built once, on the first call made with a positive duration: millisecond points first, then
     * percent points scaled to duration. Later calls return the same list even if duration
     * changes. Example: duration 30000 with percent 25 gives position 7500 and key "p25", and
     * millisecond 3000 gives position 3000 and key "s3000". If no entries are added, later calls
     * try again.
     */
    public CopyOnWriteArrayList<TrackingKey> getTrackingEventsList() {
        if (duration <= 0) {
            return null;
        }

        if (trackingEventsList.size() == 0) {
            if (videoMeasurementMillisecond != null) {
                for (int i = 0; i < videoMeasurementMillisecond.length; i++) {
                    trackingEventsList.add(new TrackingKey(videoMeasurementMillisecond[i], "s" + videoMeasurementMillisecond[i]));
                }
            }
            
            if (videoMeasurementPercentages != null) {
                for (int i = 0; i < videoMeasurementPercentages.length; i++) {
                    // Dividing by 100f keeps the fraction; integer division would turn every
                    // percent below 100 into 0.
                    trackingEventsList.add(new TrackingKey((int)(duration * (videoMeasurementPercentages[i]/100f)), "p" + videoMeasurementPercentages[i]));
                }
            }
        }

        return trackingEventsList;
    }

    public boolean isForcePaused() {
        return videoStatus == Status.FORCE_PAUSE;
    }

    @Override
    public String toString() {
        return "LineAdvertiseContent{" +
                "inventoryKey='" + inventoryKey + '\'' +
                ", isSendImpression1px=" + isSendImpression1px +
                ", isSendImpression100p=" + isSendImpression100p +
                ", isSendViewable=" + isSendViewable +
                ", isSendViewable100p=" + isSendViewable100p +
                ", isSendViewableVideo=" + isSendViewableVideo +
                ", isVideoPlayerStart=" + isVideoPlayerStart +
                ", sentVideoPlayEvent=" + sentVideoPlayEvent +
                ", isSendVideoImpression=" + isSendVideoImpression +
                ", isSendVideoViewable=" + isSendVideoViewable +
                ", isSendMute=" + isSendMute +
                ", isSendUnMute=" + isSendUnMute +
                ", isSendPause=" + isSendPause +
                ", isSendResume=" + isSendResume +
                ", isSendPlayerExpand=" + isSendPlayerExpand +
                ", isSendPlayerCollapse=" + isSendPlayerCollapse +
                ", duration=" + duration +
                ", seekPosition=" + seekPosition +
                ", videoStatus=" + videoStatus +
                ", videoMeasurementPercentages=" + Arrays.toString(videoMeasurementPercentages) +
                ", videoMeasurementMillisecond=" + Arrays.toString(videoMeasurementMillisecond) +
                ", trackingEventsList=" + trackingEventsList +
                '}';
    }
}

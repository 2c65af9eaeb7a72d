/*
 * Implements the public ad client for one inventory key. load asks the list business object for
 * ads and forwards the result to the listener. Every event method maps its call to an EventType,
 * an optional VideoEventType, an optional extra value, a click type and a position time, then
 * passes them to sendEventToNetwork. That method drops events for content that is not a
 * LineAdvertiseContent and events already recorded on the content. It sends the rest through the
 * send business object and records them so repeats are dropped. The two mute methods also clear
 * all stored ad lists before sending.
 */
package com.linecorp.advertise.family.delivery.client;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.api.IAdvertiseClient;
import com.linecorp.advertise.family.api.IAdvertiseContent;
import com.linecorp.advertise.family.api.IAdvertiseEventListener;
import com.linecorp.advertise.family.api.ResultCode;
import com.linecorp.advertise.family.callback.LoadCallback;
import com.linecorp.advertise.family.callback.SaveSendEventCallback;
import com.linecorp.advertise.family.delivery.bo.AdvertiseListBO;
import com.linecorp.advertise.family.delivery.bo.AdvertiseSendBO;
import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent;
import com.linecorp.advertise.family.delivery.model.AdvertiseContent;
import com.linecorp.advertise.family.delivery.model.AdvertiseLoadParam;
import com.linecorp.advertise.family.delivery.model.AdvertiseSendEventParam;
import com.linecorp.advertise.family.delivery.model.EventType;
import com.linecorp.advertise.family.delivery.model.VideoEventType;
import com.linecorp.advertise.family.view.model.AdvertiseClickType;

import java.util.List;
import java.util.Map;

public class LineAdvertiseClient implements IAdvertiseClient {


    private static final String TAG = "Advertise.client";
    private final AdvertiseApplication advertiseApplication;
    /**
     * Passed into every AdvertiseLoadParam built by load.
     */
    private final String inventoryKey;

    public LineAdvertiseClient(@NonNull AdvertiseApplication advertiseApplication, @NonNull String inventoryKey) {
        this.advertiseApplication = advertiseApplication;
        this.inventoryKey = inventoryKey;
    }

    /**
     * The listener is called only from the send callback. When an event is dropped, because the
     * content is not a LineAdvertiseContent, the event is a duplicate or isSend is false, the
     * caller gets no onSendResult.
     */
    private void sendEventToNetwork(@NonNull IAdvertiseContent advertiseContent, @NonNull EventType eventType, @Nullable VideoEventType videoEventType, @Nullable String extraValue, @Nullable AdvertiseClickType clickType, @NonNull int positionTime, @NonNull IAdvertiseEventListener listener) {
        AdvertiseSendBO advertiseSendBO = advertiseApplication.getAdvertiseSendBO();
        if (advertiseContent instanceof LineAdvertiseContent) {
            LineAdvertiseContent lineAdvertiseContent = (LineAdvertiseContent) advertiseContent;

            // Three duplicate checks run in order: the event type, then the extra value when
            // present, then the video event type when present. Any match returns without sending.
            if (lineAdvertiseContent.isDuplicateEvent(eventType)) {
                return;
            }

            if (extraValue != null && lineAdvertiseContent.isDuplicateEvent(extraValue)) {
                return;
            }

            if (videoEventType != null && lineAdvertiseContent.isDuplicateEvent(videoEventType)) {
                return;
            }


            if (eventType != EventType.VIDEO) {
                StringBuilder info = new StringBuilder("InventoryKey : ");
                info.append(inventoryKey);
                advertiseContent.getUaid();
                eventType.name();
                if ((clickType != null)) {
                    clickType.name();
                }
            }


            // getInfo is cast to AdvertiseContent, so info of any other type throws
            // ClassCastException here.
            AdvertiseContent advertiseInfo = (AdvertiseContent) lineAdvertiseContent.getInfo();

            // positionTime is 0 for the non-video events; the video events and
            // videoActionAfterVideoPlay pass the player position.
            AdvertiseSendEventParam param = new AdvertiseSendEventParam(advertiseInfo, eventType, videoEventType, extraValue, clickType, positionTime);

            // isSend decides from the built parameters whether this event goes out at all; when it
            // is false, nothing is sent and nothing is marked.
            if (param.isSend()) {
                advertiseSendBO.sendToNetwork(param, new SaveSendEventCallback() {
                    @Override
                    public void onResult() {
                        listener.onSendResult();
                    }
                });

                //중복 방지
                lineAdvertiseContent.setDuplicateEvent(eventType);
                // Marking happens after sendToNetwork returns, not inside the callback, so a
                // second identical call made before the result arrives is already dropped.
                // extraValue and videoEventType may be null here and are passed on as they are.
                lineAdvertiseContent.setDuplicateEvent(extraValue);
                lineAdvertiseContent.setDuplicateEvent(videoEventType);

            }
        }
    }

    @Override
    public void adMute(@NonNull IAdvertiseContent advertiseContent, @NonNull IAdvertiseEventListener listener) {
        AdvertiseListBO advertiseListBO = advertiseApplication.getAdvertiseListBO();
        // Clears every stored ad list before the mute event is sent, even if that event is then
        // dropped as a duplicate.
        advertiseListBO.deleteAllList();
        sendEventToNetwork(advertiseContent, EventType.ADMUTE, null, null, null, 0, listener);
    }

    @Override
    public void advMute(@NonNull IAdvertiseContent advertiseContent, @NonNull IAdvertiseEventListener listener) {
        AdvertiseListBO advertiseListBO = advertiseApplication.getAdvertiseListBO();
        // Clears the stored lists the same way as adMute, then sends an ADVMUTE event.
        advertiseListBO.deleteAllList();
        sendEventToNetwork(advertiseContent, EventType.ADVMUTE, null, null, null, 0, listener);
    }

    @Override
    public void click(@NonNull IAdvertiseContent advertiseContent, @Nullable AdvertiseClickType clickType, @NonNull IAdvertiseEventListener listener) {
        // The click type may be null; it is carried into the send parameters unchanged.
        sendEventToNetwork(advertiseContent, EventType.CLICK, null, null, clickType, 0, listener);
    }

    @Override
    public void impress100p(@NonNull IAdvertiseContent advertiseContent, @NonNull IAdvertiseEventListener listener) {
        sendEventToNetwork(advertiseContent, EventType.IMPRESSION_100P, null, null, null, 0, listener);
    }

    @Override
    public void impress1px(@NonNull IAdvertiseContent advertiseContent, @NonNull IAdvertiseEventListener listener) {
        sendEventToNetwork(advertiseContent, EventType.IMPRESSION_1PX, null, null, null, 0, listener);
    }

    @Override
    public void load(@Nullable Boolean isPreLoad, @Nullable int count, @Nullable String adType, @Nullable boolean bUpdateDXInfo, @Nullable int layoutType, @Nullable Map<String, List<String>> httpHeaders, @NonNull final IAdvertiseEventListener eventListener) {
        AdvertiseListBO advertiseListBO = advertiseApplication.getAdvertiseListBO();
        // The parameter takes the inventory key, isPreLoad, adType, count, bUpdateDXInfo,
        // layoutType and httpHeaders in that order, so adType comes before count here although
        // count comes first in this method's signature.
        advertiseListBO.loadList(new AdvertiseLoadParam(inventoryKey, isPreLoad, adType, count, bUpdateDXInfo, layoutType, httpHeaders), new LoadCallback() {
            @Override
            public void onResult(@NonNull ResultCode resultCode, @Nullable List<LineAdvertiseContent> loadedAdvertiseContents) {
                // The listener gets the result code in every case, together with the loaded list
                // or null.
                if (loadedAdvertiseContents != null) {
                    eventListener.onLoadResult(resultCode, loadedAdvertiseContents);
                } else {
                    eventListener.onLoadResult(resultCode, null);
                }
            }
        });
    }

    @Override
    public void vastViewable(@NonNull IAdvertiseContent advertiseContent, @NonNull int positionTime, @NonNull IAdvertiseEventListener listener) {
        // Each video method sends EventType.VIDEO and differs only in the VideoEventType and
        // positionTime it passes.
        sendEventToNetwork(advertiseContent, EventType.VIDEO, VideoEventType.VIEWABLE, null, null, positionTime, listener);
    }

    @Override
    public void videoActionAfterVideoPlay(@NonNull IAdvertiseContent advertiseContent, @NonNull int positionTime, @Nullable AdvertiseClickType clickType, @NonNull IAdvertiseEventListener listener) {
        // Sent as CLICK rather than VIDEO, so its duplicate check uses the same EventType.CLICK
        // key as click(), while it also carries the player position.
        sendEventToNetwork(advertiseContent, EventType.CLICK, null, null, clickType, positionTime, listener);
    }

    @Override
    public void videoImpress(@NonNull IAdvertiseContent advertiseContent, @NonNull int positionTime, @NonNull IAdvertiseEventListener listener) {
        sendEventToNetwork(advertiseContent, EventType.VIDEO, VideoEventType.IMPRESSION, null, null, positionTime, listener);
    }

    @Override
    public void videoMute(@NonNull IAdvertiseContent advertiseContent, @NonNull int positionTime, @NonNull IAdvertiseEventListener listener) {
        sendEventToNetwork(advertiseContent, EventType.VIDEO, VideoEventType.MUTE, null, null, positionTime, listener);
    }

    @Override
    public void videoPause(@NonNull IAdvertiseContent advertiseContent, @NonNull int positionTime, @NonNull IAdvertiseEventListener listener) {
        sendEventToNetwork(advertiseContent, EventType.VIDEO, VideoEventType.PAUSE, null, null, positionTime, listener);
    }

    @Override
    public void videoPlayTime(@NonNull IAdvertiseContent advertiseContent, @NonNull String playTime, @NonNull int positionTime, @NonNull IAdvertiseEventListener listener) {
        // playTime is the only value passed as extraValue, so each distinct playTime string is
        // checked and recorded separately for duplicates.
        sendEventToNetwork(advertiseContent, EventType.VIDEO, VideoEventType.PLAYTIME, playTime, null, positionTime, listener);
    }

    @Override
    public void videoPlayerCollapse(@NonNull IAdvertiseContent advertiseContent, @NonNull int positionTime, @NonNull IAdvertiseEventListener listener) {
        sendEventToNetwork(advertiseContent, EventType.VIDEO, VideoEventType.PLAY_ERCOLLAPSE, null, null, positionTime, listener);
    }

    @Override
    public void videoPlayerError(@NonNull IAdvertiseContent advertiseContent, @NonNull int positionTime, @NonNull IAdvertiseEventListener listener) {
        sendEventToNetwork(advertiseContent, EventType.VIDEO, VideoEventType.ERROR, null, null, positionTime, listener);
    }

    @Override
    public void videoPlayerExpand(@NonNull IAdvertiseContent advertiseContent, @NonNull int positionTime, @NonNull IAdvertiseEventListener listener) {
        sendEventToNetwork(advertiseContent, EventType.VIDEO, VideoEventType.PLAY_EREXPAND, null, null, positionTime, listener);
    }

    @Override
    public void videoResume(@NonNull IAdvertiseContent advertiseContent, @NonNull int positionTime, @NonNull IAdvertiseEventListener listener) {
        sendEventToNetwork(advertiseContent, EventType.VIDEO, VideoEventType.RESUME, null, null, positionTime, listener);
    }

    @Override
    public void videoUnMute(@NonNull IAdvertiseContent advertiseContent, @NonNull int positionTime, @NonNull IAdvertiseEventListener listener) {
        sendEventToNetwork(advertiseContent, EventType.VIDEO, VideoEventType.UNMUTE, null, null, positionTime, listener);
    }

    @Override
    public void viewable(@NonNull IAdvertiseContent advertiseContent, @NonNull IAdvertiseEventListener listener) {
        // The three viewable methods send distinct EventTypes with position 0, so they are checked
        // under separate keys.
        sendEventToNetwork(advertiseContent, EventType.VIEWABLE, null, null, null, 0, listener);
    }

    @Override
    public void viewable100p(@NonNull IAdvertiseContent advertiseContent, @NonNull IAdvertiseEventListener listener) {
        sendEventToNetwork(advertiseContent, EventType.VIEWABLE_100P, null, null, null, 0, listener);
    }

    @Override
    public void viewableVideo(@NonNull IAdvertiseContent advertiseContent, @NonNull IAdvertiseEventListener listener) {
        sendEventToNetwork(advertiseContent, EventType.VIEWABLE_VIDEO, null, null, null, 0, listener);
    }

}

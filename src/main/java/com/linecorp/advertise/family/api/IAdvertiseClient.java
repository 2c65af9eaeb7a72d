/*
 * Client operations for loading ads and sending per-ad events. load takes display and tracking
 * settings and answers through an IAdvertiseEventListener: onLoadResult delivers a ResultCode with
 * a list of LineAdvertiseContent, and onError delivers only a ResultCode. Every other method takes
 * one IAdvertiseContent and the same kind of listener, and names an event such as an impression, a
 * click, a mute or a video playback change. Several of these methods also take an int
 * videoAutoPlay.
 */
package com.linecorp.advertise.family.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.view.model.AdvertiseClickType;

import java.util.List;
import java.util.Map;

public interface IAdvertiseClient {
     /**
      * The listener is the only argument marked non-null. customTrackers maps each key to a list
      * of strings, and activityExist is a boxed Boolean, so a caller can pass null for it.
      */
     void load(@Nullable Boolean activityExist, @Nullable int volume, @Nullable String vastLimit, @Nullable boolean current100PAutoPlay,
               @Nullable int VastResponseFormat, @Nullable Map<String, List<String>> customTrackers, @NonNull IAdvertiseEventListener listener);

     void impress100p(@NonNull IAdvertiseContent advertise, @NonNull IAdvertiseEventListener listener);

     /**
      * clickType is nullable, so a click can be sent without naming an AdvertiseClickType.
      */
     void click(@NonNull IAdvertiseContent advertise, @Nullable AdvertiseClickType clickType, @NonNull IAdvertiseEventListener listener);

     void impress1px(@NonNull IAdvertiseContent advertise, @NonNull IAdvertiseEventListener listener);

     void viewable(@NonNull IAdvertiseContent advertise, @NonNull IAdvertiseEventListener listener);

     void viewable100p(@NonNull IAdvertiseContent advertise, @NonNull IAdvertiseEventListener listener);

     void adMute(@NonNull IAdvertiseContent advertise, @NonNull IAdvertiseEventListener listener);

    void viewableVideo(@NonNull IAdvertiseContent advertise, @NonNull IAdvertiseEventListener listener);

    void videoUnMute(@NonNull IAdvertiseContent advertise, @NonNull int videoAutoPlay, @NonNull IAdvertiseEventListener listener);

    void videoImpress(@NonNull IAdvertiseContent advertise, @NonNull int videoAutoPlay, @NonNull IAdvertiseEventListener listener);

    /**
     * playTime is a String, not a number, so callers and implementations must agree on its format.
     */
    void videoPlayTime(@NonNull IAdvertiseContent advertise, @NonNull String playTime, @NonNull int videoAutoPlay, @NonNull IAdvertiseEventListener listener);

    void videoPause(@NonNull IAdvertiseContent advertise, @NonNull int videoAutoPlay, @NonNull IAdvertiseEventListener listener);

    void videoMute(@NonNull IAdvertiseContent advertise, @NonNull int videoAutoPlay, @NonNull IAdvertiseEventListener listener);

    void videoPlayerError(@NonNull IAdvertiseContent advertise, @NonNull int videoAutoPlay, @NonNull IAdvertiseEventListener listener);

    void videoPlayerExpand(@NonNull IAdvertiseContent advertise, @NonNull int videoAutoPlay, @NonNull IAdvertiseEventListener listener);

    void videoPlayerCollapse(@NonNull IAdvertiseContent advertise, @NonNull int videoAutoPlay, @NonNull IAdvertiseEventListener listener);

    void advMute(@NonNull IAdvertiseContent advertise, @NonNull IAdvertiseEventListener listener);

    void videoResume(@NonNull IAdvertiseContent advertise, @NonNull int videoAutoPlay, @NonNull IAdvertiseEventListener listener);

    /**
     * Like click, takes an optional AdvertiseClickType, here together with videoAutoPlay.
     */
    void videoActionAfterVideoPlay(@NonNull IAdvertiseContent advertise, @NonNull int videoAutoPlay, @Nullable AdvertiseClickType clickType, @NonNull IAdvertiseEventListener listener);

    void vastViewable(@NonNull IAdvertiseContent advertise, @NonNull int videoAutoPlay, @NonNull IAdvertiseEventListener listener);
}

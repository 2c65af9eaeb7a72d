/*
 * Immutable record of one extra tracking beacon: its event type, its URL and the condition
 * attached to it, all set once by the constructor.
 */
package com.elvovia.ad.internal.ad.beacon;

public final class ExtraTrackingBeacon {
    public final ExtraTrackingEventType extraTrackingEventType;
    public final String url;
    public final BeaconCondition beaconCondition;

    public ExtraTrackingBeacon(ExtraTrackingEventType extraTrackingEventType, String url, BeaconCondition beaconCondition) {
        this.extraTrackingEventType = extraTrackingEventType;
        this.url = url;
        this.beaconCondition = beaconCondition;
    }

    @Override
    public final String toString() {
        // The output puts the condition before the URL and wraps the URL in single quotes, so it
        // does not follow the field order.
        StringBuilder builder = new StringBuilder("ExtraTrackingBeacon{extraTrackingEventType=");
        builder.append(this.extraTrackingEventType);
        builder.append(", beaconCondition=");
        builder.append(this.beaconCondition);
        builder.append(", url='");
        builder.append(this.url);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}

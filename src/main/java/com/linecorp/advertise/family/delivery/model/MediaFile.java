/*
 * Describes one media file: its URL plus attributes read from a string map. Numeric attributes are
 * parsed with Integer.parseInt and kept at 0 when absent. The boolean flags are true only for the
 * exact string "true", and the string attributes are copied as they are, so they are null when
 * missing.
 */
package com.linecorp.advertise.family.delivery.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;

public class MediaFile implements Serializable {
    private static final String ID = "id";
    private static final String DELIVERY = "delivery";
    private static final String TYPE = "type";
    private static final String BITRATE = "bitrate";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String MINBITRATE = "minBitrate";
    private static final String MAXBITRATE = "maxBitrate";
    private static final String SCALABLE = "scalable";
    private static final String MAINTAINASPECTRATIO = "maintainAspectRatio";
    private static final String CODEC = "codec";

    /**
     * Set only by the constructor; setAttribute never touches it.
     */
    private String url;
    private String id;
    private String delivery;
    private String type;
    private int bitrate;
    private int width;
    private int height;
    private int minBitrate;
    private int maxBitrate;
    private boolean scalable;
    private boolean maintainAspectRatio;
    private String codec;

    /**
     * The URL is stored before setAttribute runs. Bad numeric attributes make the constructor
     * throw.
     */
    public MediaFile(@NonNull HashMap<String, String> attributes, @NonNull String url) {
        this.url = url;
        setAttribute(attributes);
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getCodec() {
        return codec;
    }

    public String getDelivery() {
        return delivery;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isMaintainAspectRatio() {
        return maintainAspectRatio;
    }

    public boolean isScalable() {
        return scalable;
    }

    /**
     * Each call overwrites the string fields and the boolean flags even when their keys are
     * missing. The numeric fields are written only when their key is present, so a second call
     * keeps the old bitrate if the new map lacks it. A value such as "1.5" or " 720" makes
     * parseInt throw NumberFormatException.
     */
    public void setAttribute(HashMap<String, String> attributes) {
        id = attributes.get(ID);
        delivery = attributes.get(DELIVERY);
        type = attributes.get(TYPE);
        if (attributes.get(BITRATE) != null) {
            bitrate = Integer.parseInt(attributes.get(BITRATE));
        }
        if (attributes.get(WIDTH) != null) {
            width = Integer.parseInt(attributes.get(WIDTH));
        }
        if (attributes.get(HEIGHT) != null) {
            height = Integer.parseInt(attributes.get(HEIGHT));
        }
        if (attributes.get(MINBITRATE) != null) {
            minBitrate = Integer.parseInt(attributes.get(MINBITRATE));
        }
        if (attributes.get(MAXBITRATE) != null) {
            maxBitrate = Integer.parseInt(attributes.get(MAXBITRATE));
        }
        // The comparison is exact and case-sensitive, so "TRUE" or "1" give false.
        if (attributes.get(SCALABLE) != null && attributes.get(SCALABLE).equals("true")) {
            scalable = true;
        } else {
            scalable = false;
        }
        if (attributes.get(MAINTAINASPECTRATIO) != null && attributes.get(MAINTAINASPECTRATIO).equals("true")) {
            maintainAspectRatio = true;
        } else {
            maintainAspectRatio = false;
        }
        codec = attributes.get(CODEC);
    }

    @Override
    public String toString() {
        return "MediaFile{" +
                "url='" + url + '\'' +
                ", id='" + id + '\'' +
                ", delivery='" + delivery + '\'' +
                ", type='" + type + '\'' +
                ", bitrate='" + bitrate + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", minBitrate='" + minBitrate + '\'' +
                ", maxBitrate='" + maxBitrate + '\'' +
                ", scalable=" + scalable +
                ", maintainAspectRatio=" + maintainAspectRatio +
                ", codec='" + codec + '\'' +
                '}';
    }
}

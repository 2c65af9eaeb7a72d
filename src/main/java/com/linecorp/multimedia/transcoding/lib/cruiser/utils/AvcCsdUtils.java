/*
 * Holds the short and long H.264 start-code byte patterns.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.utils;

public class AvcCsdUtils {
    public static final byte[] shortStartCode = {0x00, 0x00, 0x01};
    public static final byte[] longStartCode = {0x00, 0x00, 0x00, 0x01};
}

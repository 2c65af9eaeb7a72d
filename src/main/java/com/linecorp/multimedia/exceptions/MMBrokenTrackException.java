/*
 * IOException subtype that carries only a detail message about a track.
 */
package com.linecorp.multimedia.exceptions;

import java.io.IOException;

public class MMBrokenTrackException extends IOException {
    public MMBrokenTrackException(String detailedMessage) {
        super(detailedMessage);
    }
}

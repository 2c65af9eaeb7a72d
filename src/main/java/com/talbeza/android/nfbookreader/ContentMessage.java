package com.talbeza.android.nfbookreader;

import java.util.EventListener;

/**
 * A message exchanged between the viewer and the content's script.
 */
public final class ContentMessage {
    public final String data;

    public ContentMessage(String data) {
        this.data = data;
    }

    public interface ContentMessageListener extends EventListener {
        void onContentMessage(ContentMessage message);
    }
}

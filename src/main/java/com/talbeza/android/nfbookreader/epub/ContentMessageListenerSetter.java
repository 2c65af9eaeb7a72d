/*
 * A Runnable that RenderingController queues on its rendering thread to store the content message
 * listener. createRenderer passes this field to each renderer it builds, and this Runnable does
 * not update renderers that already exist.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.ContentMessage;

final class ContentMessageListenerSetter implements Runnable {
    final RenderingController controller;
    final ContentMessage.ContentMessageListener listener;

    ContentMessageListenerSetter(RenderingController controller, ContentMessage.ContentMessageListener listener) {
        super();
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.controller.contentMessageListener = this.listener;
    }
}

// Stand-in for the LINE SDK (a sign-in service, the maker's, not served here): builds the LineApiClient of a channel.
// The endpoint URIs are kept only as settings; the stand-in client makes no network calls.
package com.linecorp.linesdk.api;

import android.content.Context;
import android.net.Uri;

public class LineApiClientBuilder {

    private final Context context;
    private final String channelId;
    private Uri apiBaseUri;
    private Uri openidDiscoveryDocumentUrl;

    public LineApiClientBuilder(Context context, String channelId) {
        if (channelId == null || channelId.isEmpty()) {
            throw new IllegalArgumentException("channel id is empty");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.channelId = channelId;
    }

    public LineApiClientBuilder apiBaseUri(Uri apiBaseUri) {
        this.apiBaseUri = apiBaseUri;
        return this;
    }

    public LineApiClientBuilder openidDiscoveryDocumentUrl(Uri openidDiscoveryDocumentUrl) {
        this.openidDiscoveryDocumentUrl = openidDiscoveryDocumentUrl;
        return this;
    }

    public LineApiClient build() {
        return new LineApiClient(context, channelId);
    }
}

// Stand-in for the LINE SDK (a sign-in service, the maker's, not served here): login settings of a channel. The
// endpoint URIs and the web-login switch are kept as settings only; the stand-in login makes no network calls.
package com.linecorp.linesdk.auth;

import android.net.Uri;

/**
 * Not Parcelable and without getters for the endpoint URIs, unlike the SDK's config, and the SDK's
 * Builder starts with LINE's own endpoints where these stay null until set.
 */
public class LineAuthenticationConfig {

    private final String channelId;
    private final Uri apiBaseUri;
    private final Uri openidDiscoveryDocumentUrl;
    private final Uri webLoginPageUrl;
    private final boolean lineAppAuthenticationDisabled;

    private LineAuthenticationConfig(Builder builder) {
        this.channelId = builder.channelId;
        this.apiBaseUri = builder.apiBaseUri;
        this.openidDiscoveryDocumentUrl = builder.openidDiscoveryDocumentUrl;
        this.webLoginPageUrl = builder.webLoginPageUrl;
        this.lineAppAuthenticationDisabled = builder.lineAppAuthenticationDisabled;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isLineAppAuthenticationDisabled() {
        return lineAppAuthenticationDisabled;
    }

    public static class Builder {
        private final String channelId;
        private Uri apiBaseUri;
        private Uri openidDiscoveryDocumentUrl;
        private Uri webLoginPageUrl;
        private boolean lineAppAuthenticationDisabled;

        public Builder(String channelId) {
            if (channelId == null || channelId.isEmpty()) {
                throw new IllegalArgumentException("channelId is empty.");
            }
            this.channelId = channelId;
        }

        public Builder apiBaseUri(Uri apiBaseUri) {
            this.apiBaseUri = apiBaseUri;
            return this;
        }

        public Builder openidDiscoveryDocumentUrl(Uri openidDiscoveryDocumentUrl) {
            this.openidDiscoveryDocumentUrl = openidDiscoveryDocumentUrl;
            return this;
        }

        public Builder webLoginPageUrl(Uri webLoginPageUrl) {
            this.webLoginPageUrl = webLoginPageUrl;
            return this;
        }

        public Builder disableLineAppAuthentication() {
            this.lineAppAuthenticationDisabled = true;
            return this;
        }

        public LineAuthenticationConfig build() {
            return new LineAuthenticationConfig(this);
        }
    }
}

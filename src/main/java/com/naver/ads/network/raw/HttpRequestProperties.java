/*
 * Fixes a request's address, method, headers, body and timeouts when it is built. Builder starts
 * from GET, an empty header set and connect and read timeouts of 10,000 ms. build assigns the
 * builder's fields to final fields, but the HttpHeaders object is shared with the builder rather
 * than copied.
 */
package com.naver.ads.network.raw;

import android.net.Uri;

import kotlin.Pair;

/** What one HTTP request sends: address, method, headers and body. */
public final class HttpRequestProperties {

    public final Uri uri;
    public final HttpMethod method;
    public final HttpHeaders headers;
    /**
     * A null body means nothing is written; HttpRequest opens an output stream only when this is
     * non-null.
     */
    public final String body;
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;

    HttpRequestProperties(Builder builder) {
        this.uri = builder.uri;
        this.method = builder.method;
        this.headers = builder.headers;
        this.body = builder.body;
        this.connectTimeoutMillis = builder.connectTimeoutMillis;
        this.readTimeoutMillis = builder.readTimeoutMillis;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {

        public Uri uri;
        public HttpMethod method = HttpMethod.GET;
        public HttpHeaders headers = new HttpHeaders();
        public String body;
        public int connectTimeoutMillis = 10_000;
        public int readTimeoutMillis = 10_000;

        public Builder uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder method(HttpMethod method) {
            this.method = method;
            return this;
        }

        @SafeVarargs
        public final Builder headers(Pair<String, ?>... pairs) {
            for (Pair<String, ?> pair : pairs) {
                headers.add(pair.getFirst(), pair.getSecond());
            }
            return this;
        }

        /**
         * Replaces the whole header set, so headers added earlier through put or the pair form are
         * lost, while later ones go into this new set.
         */
        public Builder headers(HttpHeaders headers) {
            this.headers = headers;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Builder put(String name, Object value) {
            headers.add(name, value);
            return this;
        }

        public HttpRequestProperties build() {
            return new HttpRequestProperties(this);
        }
    }
}

package com.naver.gfpsdk;

import app.compose.trace.ListenerDispatcher;

public class GfpNativeSimpleAdOptions {

    public final ListenerDispatcher config;

    public GfpNativeSimpleAdOptions(Builder builder) {
        // Built options share the builder's config instance rather than holding their own.
        this.config = builder.config;
    }

    public interface MaxHeightProvider {

        int getMaxHeight();
    }

    public static final class Builder {

        public final ListenerDispatcher config = new ListenerDispatcher(17);
    }
}

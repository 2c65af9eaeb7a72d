package com.naver.ads.inspector

interface EventHub {
    /**
     * The callback carries no argument, so receivers learn only that something was added.
     */
    interface BreadcrumbAddedCallback {
        fun onBreadcrumbAdded()
    }
}

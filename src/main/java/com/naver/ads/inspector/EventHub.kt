package com.naver.ads.inspector

interface EventHub {

    /** Records a breadcrumb that later error and crash reports carry. */
    fun addBreadcrumb(breadcrumb: EventBreadcrumb)

    /**
     * The callback carries no argument, so receivers learn only that something was added.
     */
    interface BreadcrumbAddedCallback {
        fun onBreadcrumbAdded()
    }
}

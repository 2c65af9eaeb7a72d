package com.linecorp.advertise.family.view.model;

/**
 * The part of an ad that was clicked. Each value names the content element whose link info and
 * un-click flag apply.
 */
public enum AdvertiseClickType {
    TITLE,
    DESCRIPTION,
    IMAGE,
    VIDEO,
    THUMBNAIL,
    ICON,
    ADVERTISER,
    BUTTON
}

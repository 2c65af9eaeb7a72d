/*
 * Read-only view of one ad: its identifiers, an expiry value, its AdType, tracking and link info,
 * and an AdvertiseAsset for each displayable part, such as title, image, button, icon and video.
 * Every getter is nullable, so callers must check each value before using it.
 */
package com.linecorp.advertise.family.api;

import androidx.annotation.Nullable;

import com.linecorp.advertise.family.delivery.model.AdType;
import com.linecorp.advertise.family.delivery.model.AdvertiseAsset;
import com.linecorp.advertise.family.delivery.model.LinkInfo;
import com.linecorp.advertise.family.delivery.model.TrackingInfo;

public interface IAdvertiseContent {

	@Nullable String getAppId();

	@Nullable String getUaid();

	@Nullable Long getExp();

	@Nullable AdType getAdType();

	@Nullable TrackingInfo getTracking();


	@Nullable AdvertiseAsset getTitle();

	@Nullable AdvertiseAsset getDescription();

	@Nullable AdvertiseAsset getImage();

	@Nullable AdvertiseAsset getButton();

	@Nullable LinkInfo getLink();

	@Nullable AdvertiseAsset getAdvertiser();

	@Nullable AdvertiseAsset getIcon();

	@Nullable AdvertiseAsset getThumbnail();

	@Nullable AdvertiseAsset getVideo();
}

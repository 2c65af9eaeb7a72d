/*
 * Holds the data for a store top page: custom tags, header banners, body banners and a
 * recently-viewed label. The list setters are protected, so subclasses fill them while parsing;
 * each field stays null until set.
 */
package jp.quatenex.linemanga.android.data;

import java.util.ArrayList;

public abstract class BaseStoreTopData {
	private ArrayList<CustomTag> customTags;
	private ArrayList<BannerData> headerBanners;
	private ArrayList<BannerData> banners;
	private String mRecentlyViewedLabel;
	
	public ArrayList<CustomTag> getCustomTags() {
		return customTags;
	}
	protected void setCustomTags(ArrayList<CustomTag> customTags) {
		this.customTags = customTags;
	}
	public ArrayList<BannerData> getHeaderBanners() {
		return headerBanners;
	}
	protected void setHeaderBanners(ArrayList<BannerData> headerBanners) {
		this.headerBanners = headerBanners;
	}
	public ArrayList<BannerData> getBanners() {
		return banners;
	}
	protected void setBanners(ArrayList<BannerData> banners) {
		this.banners = banners;
	}

	public void setRecentlyViewedLabel(String recentlyViewedLabel) {
        this.mRecentlyViewedLabel = recentlyViewedLabel;
    }

    public String getRecentlyViewedLabel() {
        return mRecentlyViewedLabel;
    }
}

package com.naver.gfpsdk.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.AdStyleOption;
import com.naver.gfpsdk.Image;
import com.naver.gfpsdk.LabelOption;

/**
 * NativeAssetProvider contains native ad assets.
 */
public interface NativeAssetProvider extends NativeSimpleAssetProvider {

    /**
     * Call-to-action text of the ad.
     *
     * @return call-to-action text
     */
    @Nullable
    String getCallToAction();

    /**
     * Advertiser's name.
     *
     * @return advertiser name
     */
    @Nullable
    String getAdvertiserName();


    /**
     * For required notice.
     *
     * @return notice text
     */
    @Nullable
    String getNotice();

    /**
     * Body of the ad.
     *
     * @return body text
     */
    @Nullable
    String getBody();

    /**
     * Title of the ad.
     *
     * @return title text
     */
    @Nullable
    String getTitle();

    /**
     * Social context of the ad.
     *
     * @return social context text
     */
    @Nullable
    String getSocialContext();


    /**
     * Gets a value of extra image from assets.
     * Use it when you can't get the asset by using other type specific methods.
     *
     * @param key extra image key
     * @return extra image of Image type
     */
    @Nullable
    Image getExtraImage(@NonNull String key);

    /**
     * Gets a value of extra text from assets.
     * Use it when you can't get the asset by using other type specific methods.
     *
     * @param key extra text key
     * @return extra text as String type
     */
    @Nullable
    String getExtraText(@NonNull String key);

    /**
     * Gets a label option of an asset. LabelOption includes text and style.
     * You can get the asset by using other type specific methods too.
     *
     * @return a label option of title
     */
    @Nullable
    LabelOption getTitleWithOption();

    /**
     * Gets a label option of an asset. LabelOption includes text and style.
     * You can get the asset by using other type specific methods too.
     *
     * @return a label option of call to action
     */
    @Nullable
    LabelOption getCallToActionWithOption();

    /**
     * Gets a label option of an asset. LabelOption includes text and style.
     * You can get the asset by using other type specific methods too.
     *
     * @return a label option of body
     */
    @Nullable
    LabelOption getBodyWithOption();

    /**
     * Gets a label option of an asset. LabelOption includes text and style.
     * You can get the asset by using other type specific methods too.
     *
     * @return a label option of advertiser name
     */
    @Nullable
    LabelOption getAdvertiserNameWithOption();

    /**
     * Gets a label option of an asset. LabelOption includes text and style.
     * You can get the asset by using other type specific methods too.
     *
     * @return a label option of notice
     */
    @Nullable
    LabelOption getNoticeWithOption();

    /**
     * Gets a label option of an asset. LabelOption includes text and style.
     * You can get the asset by using other type specific methods too.
     *
     * @return a label option of social context
     */
    @Nullable
    LabelOption getSocialContextWithOption();

    /**
     * Gets an icon of the ad.
     *
     * @return an icon image
     */
    @Nullable
    Image getIcon();

    /**
     * Gets a label option of an asset. LabelOption includes text and style.
     * You can get the asset by using other type specific methods too.
     *
     * @param key extra text key
     * @return a label option of extra text
     */
    @Nullable
    LabelOption getExtraTextWithOption(@NonNull String key);

    /**
     * Gets the stylized option for ad display.
     *
     * @return stylized option of adStyleOption
     */
    @Nullable
    AdStyleOption getAdStyleOption();
}

package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A LINE sticker campaign attached to a product: its texts, images and LINE store link. The sticker
 * shows on its own until hideSticker() is called.
 */
public class MissionSticker implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String title;
    public String description;
    public String copyright;

    @SerializedName("line_shop_url")
    public String lineShopUrl;

    public String thumbnail_url;
    public String key_visual_url;

    private boolean hidden;

    public boolean showStickerAutomatically() {
        return !hidden;
    }

    public void hideSticker() {
        hidden = true;
    }
}

/*
 * Holds one notice as a mutable bean that is filled through setters and read through getters.
 * Status and type are kept as the raw strings given to setStatus and setType. They are parsed into
 * enums on every getStatus and getType call, so an unknown or null string reads back as UNDEFINED
 * or undefined instead of failing when it is set. A second group of fields describes banner
 * appearance, colors and buttons. toString renders every field except the banner image bytes into
 * one line.
 */
package jp.quatenex.common.android.notice.notification.model;

import java.util.HashMap;
import java.util.List;

public class NotificationData {

    private long id;
    private long revision;
    /**
     * Raw status text, interpreted only by getStatus, so any string, including null, can be stored
     * here.
     */
    private String status;
    private String title;
    /**
     * Raw type text. Unlike the other fields it is public, so code can assign it directly without
     * calling setType, and getType still parses whatever is here.
     */
    public String type;
    private String body;
    private boolean immediately;
    private int format;
    private String contentUrl;
    private String linkUrl;
    private long open;
    /**
     * Only stored and printed; nothing in this class checks close against open.
     */
    private long close;
    private int btnType;
    /**
     * startupOnly, repeat and interval start at false, false and 0 when no setter is called.
     */
    private boolean startupOnly = false;
    private boolean repeat = false;
    private int interval = 0;
    private String marketAppLink;
    /**
     * Held by reference: setTargets stores the caller's list and getTargets returns that same
     * list, so changes on either side are shared. It stays null until set.
     */
    private List<NotificationTarget> targets;

    /**
     * Shared the same way as targets: the map passed to setDpiImgUrls is stored as is and returned
     * by getDpiImgUrls.
     */
    private HashMap<String, String> dpiImgUrls;
    private String viewId;

    /**
     * Defaults to 0 when no banner background color is set. The other int color fields also start
     * at 0 as Java field defaults.
     */
    private int bannerBgColor = 0;
    private String bannerTitle;
    private int bannerTitleColor;
    private String bannerDescription;
    private int bannerDescriptionColor;
    private String bannerBtn1Text;
    private int bannerBtn1Color;
    private String bannerBtn1Url;
    private String bannerBtn2Text;
    private int bannerBtn2Color;
    private String bannerBtn2Url;
    private int bannerBtnType;
    /**
     * Read and written only through getBannerCountOnType and setBannerCountOnType, whose names
     * differ from this field's.
     */
    private String countOnType;
    /**
     * Exposed as getBannerWeight and setBannerWeight.
     */
    private int weight;

    /**
     * Boxed so it has three states: null until setV2Flag is called, then true or false. A caller
     * that unboxes getV2Flag to boolean while it is null gets a NullPointerException.
     */
    private Boolean v2Flag;
    private String bannerViewId = null;
    /**
     * Raw image bytes, stored and returned as the same array reference. This is the only field
     * toString leaves out.
     */
    private byte[] bannerImg = null;

    private int pressedBgColor;

    public NotificationData() {

    }

    public long getId() {
        return id;
    }

    public void setId(long no) {
        this.id = no;
    }

    public long getRevision() {
        return revision;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }

    /**
     * Parses on every call. For example, a stored "opened" gives OPENED, while null or "gone"
     * gives UNDEFINED.
     */
    public NotificationStatus getStatus() {
        return NotificationStatus.safetyValueOf(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Parses on every call. For example, "Page" gives page and null gives undefined, so
     * comparisons against NotificationType constants never see null.
     */
    public NotificationType getType() {
        return NotificationType.safetyValueOf(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isImmediately() {
        return immediately;
    }

    public void setImmediately(boolean info) {
        this.immediately = info;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String link_url) {
        this.linkUrl = link_url;
    }

    public long getOpen() {
        return open;
    }

    public void setOpen(long open) {
        this.open = open;
    }

    public long getClose() {
        return close;
    }

    public void setClose(long close) {
        this.close = close;
    }

    public int getBtnType() {
        return btnType;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }
    public boolean isStartupOnly() {
        return startupOnly;
    }

    public void setStartupOnly(boolean startupOnly) {
        this.startupOnly = startupOnly;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public String getMarketAppLink() {
        return marketAppLink;
    }

    public void setMarketAppLink(String marketAppLink) {
        this.marketAppLink = marketAppLink;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public List<NotificationTarget> getTargets() {
        return targets;
    }

    public void setTargets(List<NotificationTarget> targets) {
        this.targets = targets;
    }

    public HashMap<String, String> getDpiImgUrls() {
        return this.dpiImgUrls;
    }

    public void setDpiImgUrls(HashMap<String, String> dpiUrls) {
        this.dpiImgUrls = dpiUrls;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public int getBannerBgColor() {
        return this.bannerBgColor;
    }

    public void setBannerBgColor(int bannerBgColor) {
        this.bannerBgColor = bannerBgColor;
    }

    public String getBannerTitle() {
        return this.bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public int getBannerTitleColor() {
        return this.bannerTitleColor;
    }

    public void setBannerTitleColor(int bannerTitleColor) {
        this.bannerTitleColor = bannerTitleColor;
    }

    public String getBannerDescription() {
        return this.bannerDescription;
    }    public String getBannerCountOnType(){
        return this.countOnType;
    }

    public void setBannerCountOnType(String bannerCountOnType){
        this.countOnType = bannerCountOnType;
    }

    public void setBannerDescription(String bannerDescription) {
        this.bannerDescription = bannerDescription;
    }

    public int getBannerDescriptionColor() {
        return this.bannerDescriptionColor;
    }

    public void setBannerDescriptionColor(int bannerDescriptionColor) {
        this.bannerDescriptionColor = bannerDescriptionColor;
    }

    public String getBannerBtn1Text() {
        return this.bannerBtn1Text;
    }

    public void setBannerBtn1Text(String bannerBtnText) {
        this.bannerBtn1Text = bannerBtnText;
    }

    public int getBannerBtn1Color() {
        return this.bannerBtn1Color;
    }

    public void setBannerBtn1Color(int bannerBtnColor) {
        this.bannerBtn1Color = bannerBtnColor;
    }

    public String getBannerBtn1Url() {
        return this.bannerBtn1Url;
    }

    public void setBannerBtn1Url(String bannerBtnUrl) {
        this.bannerBtn1Url = bannerBtnUrl;
    }

    public String getBannerBtn2Text() {
        return this.bannerBtn2Text;
    }

    public void setBannerBtn2Text(String bannerBtn2Text) {
        this.bannerBtn2Text = bannerBtn2Text;
    }

    public int getBannerBtn2Color() {
        return this.bannerBtn2Color;
    }

    public void setBannerBtn2Color(int bannerBtn2Color) {
        this.bannerBtn2Color = bannerBtn2Color;
    }

    public String getBannerBtn2Url() {
        return this.bannerBtn2Url;
    }

    public void setBannerBtn2Url(String BannerBtn2Url) {
        this.bannerBtn2Url = BannerBtn2Url;
    }

    public int getBannerBtnType() {
        return this.bannerBtnType;
    }
    public void setBannerBtnType(int bannerBtnType){
        this.bannerBtnType = bannerBtnType;
    }

    public int getBannerWeight() {
        return this.weight;
    }

    public void setBannerWeight(int weight) {
        this.weight = weight;
    }

    public Boolean getV2Flag() {
        return this.v2Flag;
    }

    public void setV2Flag(Boolean isV2Flag) {
        this.v2Flag = isV2Flag;
    }
    public String getBannerViewId() {
        return bannerViewId;
    }

    public void setBannerViewId(String bannerViewId) {
        this.bannerViewId = bannerViewId;
    }

    public byte[] getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(byte[] bannerImg) {
        this.bannerImg = bannerImg;
    }

    public int getPressedBgColor() {
        return this.pressedBgColor;
    }

    public void setPressedBgColor(int pressedBgColor) {
        this.pressedBgColor = pressedBgColor;
    }

    @Override
    public String toString() {
        // Builds a single line of "name : value" pairs, first for the general fields and then for
        // the banner group. Null strings print as "null".
        StringBuilder sb = new StringBuilder("id : ");
        sb.append(id).append(", revision : ").append(revision);
        sb.append(", status : ").append(status);
        sb.append(", title : ").append(title);
        sb.append(", type : ").append(type);
        sb.append(", body : ").append(body).append(", immediately : ").append(immediately);
        sb.append(", format : ").append(format);
        sb.append(", contentUrl : ").append(contentUrl);
        sb.append(", linkUrl : ").append(linkUrl);
        sb.append(", open : ").append(open);
        sb.append(", close : ").append(close);
        sb.append(", btnType : ").append(btnType);
        sb.append(", startupOnly : ").append(startupOnly);
        sb.append(", repeat : ").append(repeat);
        sb.append(", marketAppLink : ").append(marketAppLink);
        sb.append(", interval : ").append(interval);
        // Targets are appended one after another with no separator. Nothing follows the label when
        // the list is null or empty.
        sb.append(", targets : ");
        if (targets != null) {
            for (NotificationTarget nt : targets) {
                sb.append(nt.toString());
            }
        }
        // Labelled "view" but prints bannerViewId; the plain viewId is printed later under
        // "viewId".
        sb.append(", view : ").append(bannerViewId).append(", bgcolor : ").append(bannerBgColor);
        sb.append(", bannerTitle : ").append(bannerTitle).append(", bannerTitleColor : ")
                .append(bannerTitleColor);
        sb.append(", bannerDescription : ").append(bannerDescription)
                .append(", bannerDescriptionColor : ").append(bannerDescriptionColor);
        sb.append(", bannerBtn1Text : ").append(bannerBtn1Text)
                .append(", bannerBtn1Color : ").append(bannerBtn1Color);
        sb.append(", bannerBtn1Url : ").append(bannerBtn1Url);
        sb.append(", bannerBtn2Text : ").append(bannerBtn2Text)
                .append(", bannerBtn2Color : ").append(bannerBtn2Color);
        sb.append(", bannerBtn2Url : ").append(bannerBtn2Url);
        sb.append(", bannerBtnType : ").append(bannerBtnType);
        // Printed through HashMap.toString, so the entries appear as {key=value, ...} in the map's
        // iteration order, or as null.
        sb.append(", dpi : ").append(dpiImgUrls);
        sb.append(", countOnType: ").append(countOnType);
        sb.append(", weight: ").append(weight);
        sb.append(", viewId: ").append(viewId);
        sb.append(", v2Flag: ").append(v2Flag);
        sb.append(", pressedBgColor: ").append(pressedBgColor);
        return sb.toString();
    }
}

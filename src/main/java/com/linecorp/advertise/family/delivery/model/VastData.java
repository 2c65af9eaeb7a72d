/*
 * Parses a VAST XML string, once and inside the constructor, into the video ad's tracking URLs,
 * click targets, duration and media files. vastParsing walks the pull-parser events and passes
 * each tag's trimmed text to setValue, which routes it by tag name into lists, single fields,
 * setMediaFile or setTrackingUrl. Progress tracking is stored as two pairs, each a key array plus
 * a map from key to URL: one pair for percent offsets and one for time offsets. The key arrays are
 * sorted after parsing so callers can walk them in order, and the getters hand out the live
 * collections, not copies.
 */
package com.linecorp.advertise.family.delivery.model;

import com.linecorp.advertise.family.util.TimeUtils;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class VastData implements Serializable {
    private static final String TAG = "Advertisevast";
    private static final String ERROR = "Error";
    private static final String IMPRESSION = "Impression";
    private static final String VIEWABLE = "Viewable";
    private static final String DURATION = "Duration";
    private static final String MEDIAFILE = "MediaFile";
    private static final String ADTITLE = "AdTitle";
    private static final String CLICKTRACKING = "ClickTracking";
    private static final String TRACKING = "Tracking";
    private static final String TRACKING_PERCENT = "%";
    private static final String CLICKTHROUGH = "ClickThrough";
    private static final String TRACKING_EVENT_START = "start";
    private static final String TRACKING_EVENT_FIRST = "firstQuartile";
    private static final String TRACKING_EVENT_MID = "midpoint";
    private static final String TRACKING_EVENT_THIRD = "thirdQuartile";
    private static final String TRACKING_EVENT_COMPLETE = "complete";
    private static final String TRACKING_EVENT_PAUSE = "pause";
    private static final String TRACKING_EVENT_RESUME = "resume";
    private static final String TRACKING_EVENT_MUTE = "mute";
    private static final String TRACKING_EVENT_UNMUTE = "unmute";
    private static final String TRACKING_EVENT_PROGRESS = "progress";
    private static final String TRACKING_EVENT = "event";
    private static final String TRACKING_OFFSET = "offset";
    private static final String TRACKING_EVENT_PLAYEREXPAND = "playerExpand";
    private static final String TRACKING_EVENT_PLAYERCOLLAPSE = "playerCollapse";
    private static final String MEDIAFILE_HEIGHT = "height";
    private static final String MEDIAFILE_WIDTH = "width";

    /**
     * Set from the Duration text through TimeUtils.offsetToMillisec; stays 0 when the tag is
     * absent.
     */
    private int duration;
    private String adTitle;
    private String clickUrl;
    private String trackingPlayerExpandUrl;
    private String trackingPlayerCollapse;
    private String trackingPauseUrl;
    private String trackingResumeUrl;
    private String trackingUnMuteUrl;
    private String trackingMuteUrl;
    private List<MediaFile> mediaFileArray;
    private List<String> clickTrackingUrl;
    private List<String> impressionUrl;
    private List<String> viewableUrl;
    private List<String> errorUrl;
    /**
     * Both arrays stay null until their first tracking event, because ArrayUtils.add treats a null
     * array as empty. A key repeats if the same offset appears twice, while the matching map keeps
     * only the last URL for it.
     */
    private int[] trackingPercentKeyArray;
    private int[] trackingMillisecondKeyArray;
    private String vastStr;

    /**
     * Map each key in the matching key array to its tracking URL; neither map is ordered, so use
     * the sorted key arrays to iterate.
     */
    private HashMap<Integer, String> trackingPercentValueMap;
    private HashMap<Integer, String> trackingMillisecondValueMap;

    /**
     * The collections must exist before vastParsing runs, since parsing only appends to them.
     * Parsing is synchronous, so a new instance has already finished, or given up on, parsing.
     */
    public VastData(String xmlData) {
        this.duration = 0;
        this.errorUrl = new ArrayList<String>();
        this.impressionUrl = new ArrayList<String>();
        this.viewableUrl = new ArrayList<String>();
        this.mediaFileArray = new ArrayList<MediaFile>();
        this.clickTrackingUrl = new ArrayList<String>();
        this.trackingPercentValueMap = new HashMap<Integer, String>();
        this.trackingMillisecondValueMap = new HashMap<Integer, String>();
        this.vastStr = xmlData;
        vastParsing();
    }

    /**
     * Needs a height attribute: a missing or non-numeric height makes Integer.parseInt throw,
     * which ends the whole parse in vastParsing's catch. Media files are appended in document
     * order, and the first one feeds the getVideo* getters.
     */
    private void setMediaFile(HashMap<String, String> attr, String data) {
        int height = Integer.parseInt(attr.get(MEDIAFILE_HEIGHT));
        MediaFile mediaFile;
        switch (height) {
            case 480:
                mediaFile = new MediaFile(attr, data);
                break;
            case 360:
                mediaFile = new MediaFile(attr, data);
                break;
            case 540:
                mediaFile = new MediaFile(attr, data);
                break;
            case 720:
                mediaFile = new MediaFile(attr, data);
                break;
            default:
                mediaFile = new MediaFile(attr, data);
        }

        mediaFileArray.add(mediaFile);
    }

    /**
     * Quartile events map to fixed percent keys: start 0, firstQuartile 25, midpoint 50,
     * thirdQuartile 75, complete 100. The other named events keep a single URL, and a later tag
     * overwrites an earlier one. Unknown events are ignored. A missing event attribute passes null
     * to the string switch, which throws NullPointerException.
     */
    private void setTrackingUrl(HashMap<String, String> attr, String data) {
        switch (attr.get(TRACKING_EVENT)) {
            case TRACKING_EVENT_START:
                trackingPercentKeyArray = ArrayUtils.add(trackingPercentKeyArray, 0);
                trackingPercentValueMap.put(0, data);
                break;
            case TRACKING_EVENT_FIRST:
                trackingPercentKeyArray = ArrayUtils.add(trackingPercentKeyArray, 25);
                trackingPercentValueMap.put(25, data);
                break;
            case TRACKING_EVENT_MID:
                trackingPercentKeyArray = ArrayUtils.add(trackingPercentKeyArray, 50);
                trackingPercentValueMap.put(50, data);
                break;
            case TRACKING_EVENT_THIRD:
                trackingPercentKeyArray = ArrayUtils.add(trackingPercentKeyArray, 75);
                trackingPercentValueMap.put(75, data);
                break;
            case TRACKING_EVENT_COMPLETE:
                trackingPercentKeyArray = ArrayUtils.add(trackingPercentKeyArray, 100);
                trackingPercentValueMap.put(100, data);
                break;
            case TRACKING_EVENT_RESUME:
                trackingResumeUrl = data;
                break;
            case TRACKING_EVENT_PAUSE:
                trackingPauseUrl = data;
                break;
            case TRACKING_EVENT_PROGRESS:
                // The last character of offset decides the kind. For example "30%" ends in "%", so
                // key 30 goes to the percent pair. Any other form goes through
                // TimeUtils.offsetToMillisec into the time pair. An empty offset makes substring
                // throw.
                String targetString = attr.get(TRACKING_OFFSET).substring(attr.get(TRACKING_OFFSET).length() - 1, attr.get(TRACKING_OFFSET).length());

                if (targetString.equals(TRACKING_PERCENT)) {
                    int percentValue = Integer.parseInt(attr.get(TRACKING_OFFSET).substring(0, attr.get(TRACKING_OFFSET).length() - 1));
                    trackingPercentKeyArray = ArrayUtils.add(trackingPercentKeyArray, percentValue);
                    trackingPercentValueMap.put(percentValue, data);
                } else {
                    int millisecondValue = TimeUtils.offsetToMillisec(attr.get(TRACKING_OFFSET));
                    trackingMillisecondKeyArray = ArrayUtils.add(trackingMillisecondKeyArray, millisecondValue);
                    trackingMillisecondValueMap.put(millisecondValue, data);
                }
                break;
            case TRACKING_EVENT_MUTE:
                trackingMuteUrl = data;
                break;
            case TRACKING_EVENT_UNMUTE:
                trackingUnMuteUrl = data;
                break;
            case TRACKING_EVENT_PLAYEREXPAND:
                trackingPlayerExpandUrl = data;
                break;
            case TRACKING_EVENT_PLAYERCOLLAPSE:
                trackingPlayerCollapse = data;
                break;
        }
    }


    /**
     * Tag names match case-sensitively, and unlisted tags are ignored, including the empty tagName
     * left after an end tag. A list tag whose text is only whitespace adds an empty string.
     */
    private void setValue(String tagName, HashMap<String, String> attr, String data) {
        switch (tagName) {
            case ERROR:
                errorUrl.add(data);
                break;
            case IMPRESSION:
                impressionUrl.add(data);
                break;
            case VIEWABLE:
                viewableUrl.add(data);
                break;
            case DURATION:
                duration = TimeUtils.offsetToMillisec(data);
                break;
            case MEDIAFILE:
                setMediaFile(attr, data);
                break;
            case ADTITLE:
                adTitle = data;
                break;
            case CLICKTRACKING:
                clickTrackingUrl.add(data);
                break;
            case TRACKING:
                setTrackingUrl(attr, data);
                break;
            case CLICKTHROUGH:
                clickUrl = data;
        }
    }

    public String getAdTitle() {
        return adTitle;
    }

    public List<String> getClickTrackingUrl() {
        return clickTrackingUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getDuration() {
        return duration;
    }

    public List<String> getErrorUrl() {
        return errorUrl;
    }

    public List<String> getImpressionUrl() {
        return impressionUrl;
    }

    /**
     * Null when no time-based progress offset was parsed; otherwise sorted ascending once parsing
     * ends.
     */
    public int[] getTrackingMillisecondKeyArray() {
        return trackingMillisecondKeyArray;
    }

    public HashMap<Integer, String> getTrackingMillisecondValueMap() {
        return trackingMillisecondValueMap;
    }

    public String getTrackingMuteUrl() {
        return trackingMuteUrl;
    }

    public String getTrackingPauseUrl() {
        return trackingPauseUrl;
    }

    /**
     * Null when no percent or quartile event was parsed; otherwise sorted ascending, e.g. [0, 25,
     * 50, 75, 100].
     */
    public int[] getTrackingPercentKeyArray() {
        return trackingPercentKeyArray;
    }

    public HashMap<Integer, String> getTrackingPercentValueMap() {
        return trackingPercentValueMap;
    }

    public String getTrackingPlayerCollapse() {
        return trackingPlayerCollapse;
    }

    public String getTrackingPlayerExpandUrl() {
        return trackingPlayerExpandUrl;
    }

    public String getTrackingResumeUrl() {
        return trackingResumeUrl;
    }

    public String getTrackingUnMuteUrl() {
        return trackingUnMuteUrl;
    }

    public String getVastStr() {
        return vastStr;
    }

    /**
     * These three getters read the first parsed media file and throw IndexOutOfBoundsException
     * when no MediaFile tag was parsed.
     */
    public int getVideoHeight() {
        return mediaFileArray.get(0).getHeight();
    }

    public String getVideoUrl() {
        return mediaFileArray.get(0).getUrl();
    }

    public int getVideoWidth() {
        return mediaFileArray.get(0).getWidth();
    }

    public List<String> getViewableUrl() {
        return viewableUrl;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Any exception, including those from setValue, is caught and printed. The object then keeps
     * whatever was parsed before the failure, and the key arrays stay unsorted. Because
     * collections are only appended to, a second call adds every entry again.
     */
    public void vastParsing() {
        try {

            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = parserFactory.newPullParser();

            xpp.setInput(new StringReader(vastStr));

            // tagName is kept until an end tag and attr persists across events. attr is emptied only after a TEXT event, so
            // the attributes of a tag with no text carry into the next text.
            String tagName = "";
            int eventType = xpp.getEventType();
            HashMap<String, String> attr = new HashMap<>();


            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = xpp.getName();

                        // Names and values are trimmed before being stored, and a name already in
                        // attr from an earlier tag is overwritten.
                        if (xpp.getAttributeCount() > 0) {
                            for (int i = 0; i < xpp.getAttributeCount(); i++) {
                                attr.put(xpp.getAttributeName(i).trim(), xpp.getAttributeValue(i).trim());
                            }
                        }
                        break;
                    case XmlPullParser.TEXT:
                        setValue(tagName, attr, xpp.getText().trim());
                        attr.clear();
                        break;
                    case XmlPullParser.END_TAG:
                        String endTagName = xpp.getName();
                        // With tagName cleared, the whitespace between an end tag and the next
                        // sibling matches no setValue case.
                        tagName = "";
                        break;

                }
                eventType = xpp.next();
            }

            // Sorting waits until every tag is read because offsets can come in any order; e.g.
            // progress keys added as 75, 25, 50 become [25, 50, 75]. The maps need no change,
            // since lookups go by key.
            if(trackingMillisecondKeyArray != null){
                Arrays.sort(trackingMillisecondKeyArray);
            }

            if (trackingPercentKeyArray != null){
                Arrays.sort(trackingPercentKeyArray);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

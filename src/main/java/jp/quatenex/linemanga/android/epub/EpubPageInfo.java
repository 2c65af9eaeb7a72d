/*
 * Describes one page entry: its source, media type, links, fallback entry and the spread side it
 * asks for. It also holds doublePagesIndex, the spread index that EpubMetadata.buildPairList
 * writes in.
 */
package jp.quatenex.linemanga.android.epub;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.epub.EpubLinkInfo;
import jp.quatenex.linemanga.android.data.epub.EpubPathInfo;

public class EpubPageInfo extends EpubPathInfo {

    public enum EpubPageSpreadSide {None, Left, Right}

    public String mediaType;
    public String src;
    public ArrayList<EpubLinkInfo> linkInfoList;
    public EpubPageInfo fallback;
    /**
     * None makes buildPairList give the page a spread of its own and close any pending
     * half-spread.
     */
    public EpubPageSpreadSide pageSpreadSide = EpubPageSpreadSide.None;
    /**
     * Stays 0 until buildPairList runs.
     */
    public int doublePagesIndex;
    public int pageIndex;

    @Override
    public final String toString() {
        return "EpubPageInfo{" +
                "pageSpreadSide=" + pageSpreadSide +
                ", mediaType='" + mediaType + '\'' +
                ", doublePagesIndex=" + doublePagesIndex +
                ", src='" + src + '\'' +
                ", linkInfoList=" + linkInfoList +
                ", fallback=" + fallback +
                "} " + super.toString();
    }


}

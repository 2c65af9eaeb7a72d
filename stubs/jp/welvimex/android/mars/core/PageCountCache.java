// Stand-in for the reflowable novel engine's page-count cache entry, whose native core is not in this tree: only the
// fields the app's cache encoder/decoder read and write.
package jp.welvimex.android.mars.core;

import jp.welvimex.android.mars.core.setting.FontFamily;

public class PageCountCache {
    public int rfi;
    public AuxiliaryPresentationType auxiliaryPresentation;
    public int width;
    public int height;
    public int is;
    public ScreenOrientation orientation;
    public boolean tps;
    public SynthesisType synthesisType;
    public int fontSize;
    public FontFamily fontFamily;
    public float lineHeight;
    public boolean ruby;
    public int marginTop;
    public int marginBottom;
    public int marginLeft;
    public int marginRight;
    public String styleSheet;
    public String userStyleSheet;
    public int[] pageCounts;
}

/*
 * A plain mutable snapshot of what a viewer currently allows. It records whether navigation and
 * back are available, the reading direction and whether it can be toggled, and the trace zoom mask
 * transparency and whether that can be toggled. Setters store values exactly as given, with no
 * cross-checks. A direction can be set while direction toggling is marked unavailable, for
 * example.
 */
package jp.co.sydatra.base.ebook.view.page;

public class PageViewerStatus {

    /**
     * UNKNOWN is declared, but the direction field starts as VERTICAL.
     */
    public enum Direction {
        UNKNOWN,
        VERTICAL,
        HORIZONTAL
    }

    public enum Transparency {
        TRANSPARENT,
        OPAQUE
    }

    /**
     * Every availability flag starts false. A fresh status reports nothing as available until the
     * setters run.
     */
    private boolean mNavigationAvailable = false;
    private boolean mBackAvailable = false;

    private Direction mDirection = Direction.VERTICAL;
    private boolean mToggleDirectionAvailable = false;

    /**
     * The mask starts TRANSPARENT, and toggling it starts unavailable.
     */
    private Transparency mTraceZoomMaskTransparency = Transparency.TRANSPARENT;
    private boolean mToggleTraceZoomMaskTransparencyAvailable = false;

    public boolean isNavigationAvailable() {
        return mNavigationAvailable;
    }

    public boolean isBackAvailable() {
        return mBackAvailable;
    }

    public Direction getDirection() {
        return mDirection;
    }

    public boolean isToggleDirectionAvailable() {
        return mToggleDirectionAvailable;
    }

    public Transparency getTraceZoomMaskTransparency() {
        return mTraceZoomMaskTransparency;
    }

    public boolean isToggleTraceZoomMaskTransparencyAvailable() {
        return mToggleTraceZoomMaskTransparencyAvailable;
    }

    public void setNavigationAvailable(boolean navigationAvailable) {
        mNavigationAvailable = navigationAvailable;
    }

    public void setBackAvailable(boolean backAvailable) {
        mBackAvailable = backAvailable;
    }

    public void setToggleDirectionAvailable(boolean toggleDirectionAvailable) {
        mToggleDirectionAvailable = toggleDirectionAvailable;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public void setToggleTraceZoomMaskTransparencyAvailable(boolean toggleTraceZoomMaskTransparencyAvailable) {
        mToggleTraceZoomMaskTransparencyAvailable = toggleTraceZoomMaskTransparencyAvailable;
    }

    public void setTraceZoomMaskTransparency(Transparency traceZoomMaskTransparency) {
        mTraceZoomMaskTransparency = traceZoomMaskTransparency;
    }


}

// Stand-in for the reflowable novel engine's view, whose native core is not in this tree: a plain View that keeps the
// settings and listeners it is given; opening, navigation and queries do nothing (page queries answer -1/0), so no
// book content is laid out or drawn. Touches go to the gesture detector the app sets; taps are reported with no
// target.
package jp.welvimex.android.mars.core;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.welvimex.android.mars.core.epub.PageProgression;
import jp.welvimex.android.mars.core.setting.ContentColor;
import jp.welvimex.android.mars.core.setting.FontFamily;

/**
 * Settings and listeners go into public fields through plain setters, and only gestureDetector,
 * which onTouchEvent feeds, changes what the view does. A state listener added twice is kept once,
 * because stateListeners is a set, while errorListeners keeps duplicates and has no remove method.
 * destroy empties only those two collections. requestCurrentCfi and the getPageIndexFor methods
 * call back at once, on the caller's thread, with null and -1. The engine-side fields viewerCore,
 * compositor, scroller and the controllers are never assigned.
 */
public class MarsView extends View {
    public enum PageTransitionAnimation { SLIDE, CURL, FADE }

    public enum PageChangingGesture { FLICK, SWIPE, FLICK_AND_SWIPE, DISABLE }

    public static class CharIndexContainer {
        public final int index;
        public final int offset;

        public CharIndexContainer(int index, int offset) {
            this.index = index;
            this.offset = offset;
        }
    }

    public static class RateInItemContainer {
        public final int itemIndex;
        public final float rate;

        public RateInItemContainer(int itemIndex, float rate) {
            this.itemIndex = itemIndex;
            this.rate = rate;
        }
    }

    public static class InitialReference {
        public enum Type { UNSPECIFIED, CFI, ACS_POSITION, CHAR_INDEX, PAGE_RATE, URI }

        public final Type type;
        public final String value;
        public final CharIndexContainer charIndex;
        public final RateInItemContainer rateInItem;

        public InitialReference(Type type, String value, CharIndexContainer charIndex, RateInItemContainer rateInItem) {
            this.type = type;
            this.value = value;
            this.charIndex = charIndex;
            this.rateInItem = rateInItem;
        }
    }

    public static class ContentViewStyle {
        public ContentColor textColor;
        public ContentColor linkColor;
        public ContentColor visitedLinkColor;
        public ContentColor activeLinkColor;
        public int selectionColor;
        public int defaultTextColor;
        public int fontSize;
        public float lineHeight;
        public int marginTop;
        public int marginBottom;
        public int marginLeft;
        public int marginRight;
        public boolean spreadEnabled;
        public int pageGap;
        public int spreadGapColor;
        public int pageColor;
        public int topAreaColor;
        public int surroundingAreaColor;
        public int backgroundColor;
        public String reflowableCss;
        public String fixedLayoutCss;
        public FontFamily fontFamily;
        public boolean rubyEnabled;
        public boolean tapEnabled;
        public String fontName;
        public float headerHeight;
    }

    public static class SelectionParams {
        public RectF firstRect = new RectF();
        public RectF lastRect = new RectF();
        public boolean forward = true;
        public ArrayList quads = new ArrayList();
    }

    public interface TapEventListener {
        enum TapType { SINGLE_TAP, DOUBLE_TAP }

        enum TargetType { NONE, MARKER, IMAGE, VIDEO, INTERNAL_LINK, EXTERNAL_LINK, UNKNOWN }

        class TapEvent {
            public final TapType tapType;
            public final TargetType target;
            public final boolean consumed;
            public final Uri uri;
            public final String alt;
            public final float x;
            public final float y;

            public TapEvent(TapType tapType, TargetType target, boolean consumed, Uri uri, String alt, float x, float y) {
                this.tapType = tapType;
                this.target = target;
                this.consumed = consumed;
                this.uri = uri;
                this.alt = alt;
                this.x = x;
                this.y = y;
            }
        }

        void onTap(TapEvent event);
    }

    public interface OnPageChangedListener {
        void onPageChanged(int pageIndex, ArrayList pageIndexes, boolean isFirst, boolean isLast);

        void onPageIndexChanged(int pageIndex, boolean isFirst, boolean isLast);

        void onStartReached();

        void onEndReached(boolean toPrevious);
    }

    public interface OnAnalysisListener {
        void onAnalysisStarted(boolean isEpubContent);

        void onAnalysisFinished(boolean success);
    }

    public interface JavaScriptMessageListener {
        void onMessage(int page, String message);
    }

    public interface OnRequestMovingBlockListener {
        void onRequestMovingToNextBlock(boolean toPrevious);

        void onRequestMovingToPreviousBlock();
    }

    public interface OnDrawListener {
        void onDrawBegin();

        void onDrawEnd();
    }

    public interface SelectionEventListener {
        void onSelectionStarted();

        void onSelectionChanged(SelectionParams selectionParams);

        void onSelectionCleared();
    }

    public interface TouchEventWithSelectingListener {
        boolean onTouchWithSelecting(int action, PointF touchPoint);
    }

    public interface DefaultVideoPosterProvider {
        void getDefaultVideoPosterMimeType();

        void getDefaultVideoPosterStream();
    }

    public interface OnAccessScrollListener {
        void onAccessScroll(String key, boolean canScrollBackward, boolean canScrollForward);
    }

    public interface PinchGestureListener {
        void onPinchStart();

        void onPinching();

        void onPinchEnd();
    }

    public interface PageManipulationCompleteListener {
        void onPageScrollCompleted();

        void onPageScaleCompleted();
    }

    public final Set<ViewerStateListener> stateListeners = new LinkedHashSet<>();
    public final List<ViewerErrorListener> errorListeners = new ArrayList<>();
    public final ContentViewStyle contentViewStyle = new ContentViewStyle();
    public MarsInitParams initParams;
    public MediaPlaybackPolicy mediaPlaybackPolicy;
    public PageTransitionAnimation pageTransitionAnimation = PageTransitionAnimation.SLIDE;
    public PageChangingGesture pageChangingGesture = PageChangingGesture.FLICK_AND_SWIPE;
    public boolean fitPrepaginatedToSideEdge;
    public GutterMode gutterMode;
    public ScreenOrientation screenOrientation;
    public boolean verticalScroll;
    public float maxScale;
    public boolean keepScale;
    public int slideAnimationDuration;
    public int curlAnimationDuration;
    public float pageTransitionThreshold;
    public String injectingJavaScript;
    public ArrayList markers = new ArrayList();
    public PageCountCache[] pageCountCaches;
    public GestureDetector gestureDetector;
    public OnRequestMovingBlockListener onRequestMovingBlockListener;
    public OnAnalysisListener onAnalysisListener;
    public OnDrawListener onDrawListener;
    public SelectionEventListener selectionEventListener;
    public OnPageChangedListener onPageChangedListener;
    public TouchEventWithSelectingListener touchEventWithSelectingListener;
    public DefaultVideoPosterProvider defaultVideoPosterProvider;
    public OnAccessScrollListener onAccessScrollListener;
    public PinchGestureListener pinchGestureListener;
    public PageManipulationCompleteListener pageManipulationCompleteListener;
    public PageCountsCacheChangeListener pageCountsCacheChangeListener;
    public OpfErrorHandler opfErrorHandler;
    public NavErrorHandler navErrorHandler;
    public DisplayablePageProvider displayablePageRestrictor;
    public JavaScriptMessageListener javaScriptMessageListener;

    public MarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(MarsInitParams params) {
        initParams = params;
    }

    public void destroy() {
        stateListeners.clear();
        errorListeners.clear();
    }

    public void open(FileProvider fileProvider, int scrambleKey, InitialReference initialReference,
                     PageProgression pageProgression, int auxiliaryPresentation) {}

    public ContentViewStyle getContentViewStyle() {
        return contentViewStyle;
    }

    public void updateContentViewStyle() {}

    public void setMediaPlaybackPolicy(MediaPlaybackPolicy policy) {
        mediaPlaybackPolicy = policy;
    }

    public List<Integer> getCurrentPageIndexes() {
        return new ArrayList<>();
    }

    public float getZoomScale() {
        return 1.0F;
    }

    public void zoomTo(float centerX, float centerY, float scale) {}

    public void requestCurrentCfi(BookmarkReceiver receiver) {
        receiver.onBookmark(null);
    }

    public int getNumberOfMatches() {
        return 0;
    }

    public int getPageCount() {
        return 0;
    }

    public PageProgression getPageProgression() {
        return null;
    }

    public boolean isVerticalScrollMode() {
        return verticalScroll;
    }

    public String getCfiFromPreviousSelection() {
        return null;
    }

    public void navigate(PhysicalDirection direction, PageJumpListener listener) {}

    public void jumpToPageIndex(int pageIndex, PageJumpListener listener) {}

    public void jumpToCfi(String cfi, PageJumpListener listener) {}

    public void jumpToAcsPosition(String position, PageJumpListener listener) {}

    public void jumpToCharIndex(int index, int offset, PageJumpListener listener) {}

    public void jumpToPageRate(int itemIndex, float rate, PageJumpListener listener) {}

    public void jumpToUri(String uri, PageJumpListener listener) {}

    public void getPageIndexForCfi(String cfi, ResultCallback callback) {
        callback.accept(-1);
    }

    public void getPageIndexForAcsPosition(String position, ResultCallback callback) {
        callback.accept(-1);
    }

    public void getPageIndexForCharIndex(int index, int offset, ResultCallback callback) {
        callback.accept(-1);
    }

    public void getPageIndexForUri(String uri, ResultCallback callback) {
        callback.accept(-1);
    }

    public boolean hasSelection() {
        return false;
    }

    public void clearSelection() {}

    public void stopMedia(int mediaIndex) {}

    public void updateSelection(float startX, float startY, float endX, float endY) {}

    /** No content is laid out here, so a tap never hits a link, marker or media: it is reported with target NONE. */
    public void dispatchTap(TapEventListener.TapType type, MotionEvent event, TapEventListener listener) {
        listener.onTap(new TapEventListener.TapEvent(type, TapEventListener.TargetType.NONE, false, null, null,
                event.getX(), event.getY()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        GestureDetector detector = gestureDetector;
        return (detector != null && detector.onTouchEvent(event)) || super.onTouchEvent(event);
    }

    public void addViewerStateListener(ViewerStateListener listener) {
        stateListeners.add(listener);
    }

    public void removeViewerStateListener(ViewerStateListener listener) {
        stateListeners.remove(listener);
    }

    public void addViewerErrorListener(ViewerErrorListener listener) {
        errorListeners.add(listener);
    }

    public void setPageTransitionAnimation(PageTransitionAnimation animation) {
        pageTransitionAnimation = animation;
    }

    public PageTransitionAnimation getPageTransitionAnimation() {
        return pageTransitionAnimation;
    }

    public void setPageChangingGesture(PageChangingGesture gesture) {
        pageChangingGesture = gesture;
    }

    public void setFitPrepaginatedToSideEdge(boolean fit) {
        fitPrepaginatedToSideEdge = fit;
    }

    public void setGutterMode(GutterMode mode) {
        gutterMode = mode;
    }

    public void setScreenOrientation(ScreenOrientation orientation) {
        screenOrientation = orientation;
    }

    public void setVerticalScroll(boolean vertical) {
        verticalScroll = vertical;
    }

    public void setMaxScale(float scale) {
        maxScale = scale;
    }

    public void setKeepScale(boolean keep) {
        keepScale = keep;
    }

    public void setSlideAnimationDuration(int duration) {
        slideAnimationDuration = duration;
    }

    public void setCurlAnimationDuration(int duration) {
        curlAnimationDuration = duration;
    }

    public void setPageTransitionThreshold(float threshold) {
        pageTransitionThreshold = threshold;
    }

    public void setInjectingJavaScript(String script) {
        injectingJavaScript = script;
    }

    public void setMarkers(ArrayList markers) {
        this.markers = markers;
    }

    public void setPageCountCaches(PageCountCache[] caches) {
        pageCountCaches = caches;
    }

    public void setGestureDetector(GestureDetector detector) {
        gestureDetector = detector;
    }

    public void setOnRequestMovingBlockListener(OnRequestMovingBlockListener listener) {
        onRequestMovingBlockListener = listener;
    }

    public void setOnAnalysisListener(OnAnalysisListener listener) {
        onAnalysisListener = listener;
    }

    public void setOnDrawListener(OnDrawListener listener) {
        onDrawListener = listener;
    }

    public void setSelectionEventListener(SelectionEventListener listener) {
        selectionEventListener = listener;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListener = listener;
    }

    public void setTouchEventWithSelectingListener(TouchEventWithSelectingListener listener) {
        touchEventWithSelectingListener = listener;
    }

    public void setDefaultVideoPosterProvider(DefaultVideoPosterProvider provider) {
        defaultVideoPosterProvider = provider;
    }

    public void setOnAccessScrollListener(OnAccessScrollListener listener) {
        onAccessScrollListener = listener;
    }

    public void setPinchGestureListener(PinchGestureListener listener) {
        pinchGestureListener = listener;
    }

    public void setPageManipulationCompleteListener(PageManipulationCompleteListener listener) {
        pageManipulationCompleteListener = listener;
    }

    public void setPageCountsCacheChangeListener(PageCountsCacheChangeListener listener) {
        pageCountsCacheChangeListener = listener;
    }

    public void setOpfErrorHandler(OpfErrorHandler handler) {
        opfErrorHandler = handler;
    }

    public void setNavErrorHandler(NavErrorHandler handler) {
        navErrorHandler = handler;
    }

    public void setDisplayablePageRestrictor(DisplayablePageProvider provider) {
        displayablePageRestrictor = provider;
    }

    public void setJavaScriptMessageListener(JavaScriptMessageListener listener) {
        javaScriptMessageListener = listener;
    }

    // Engine-side members the engine's Java (ViewerCore, MarsScroller, controllers) reads; this stand-in never sets
    // them and never starts the engine.
    public interface InternalRenderer {
        MarsView getOwner();

        boolean isReadyToRender();

        void setGraphicsContext(ViewerCore.GraphicsContextImpl graphicsContext);

        void onGraphicsContextAttached(ViewerCore.GraphicsContextImpl graphicsContext);

        void onGraphicsContextDetached();
    }

    public interface InternalViewerClient extends ViewerCore.ViewerClient {}

    public static class InternalCurlEventListener {
        public MarsView marsView;

        public boolean isCurlAllowed(CurlController.CurlTriggerType triggerType) {
            return false;
        }
    }

    public static class InternalFadeEventListener {
        public MarsView owner;

        public void moveToLeftSpread() {}

        public void moveToRightSpread() {}
    }

    public static class InternalScrollerSpreadStateListener {
        public MarsView view;
    }

    public static class SpringBackManager {
        public MarsView view;
        public int shiftCount;
    }

    public static class VsyncAction {
        public MarsView owner;
    }

    public static class CssSelectorContainer {}

    public static class ReadingPageTextManager {
        public MarsView owner;
        public final Set<ArrayList> pendingKeys = new LinkedHashSet<>();

        public void deliverText(String text, ArrayList key) {}
    }

    public static class ReadingPositionManager {
        public ArrayList readingPositions;

        public boolean isActive() {
            return false;
        }

        public static ArrayList getReadingPositions(ReadingPositionManager manager) {
            return manager.readingPositions;
        }
    }

    public static class ViewState {
        public boolean isTransitioning() {
            return false;
        }
    }

    public static class TouchState {
        public boolean isActive() {
            return false;
        }
    }

    public interface SpreadLayoutListener {
        void onSpreadLayout();
    }

    ViewerCore viewerCore;
    MarsCompositor compositor;
    MarsScroller scroller;
    FadeController fadeController;
    CurlController curlController;
    SelectionManager selectionManager;
    public final SpringBackManager springBackManager = new SpringBackManager();
    public final ViewState viewState = new ViewState();
    public final TouchState touchState = new TouchState();
    public final ReadingPositionManager readingPositionManager = new ReadingPositionManager();
    public SpreadLayoutListener spreadLayoutListener;
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();
    public boolean jumpPending;
    public boolean viewerReady;
    public boolean vsyncPending;

    public static void navigateToInitialReference(MarsView view, InitialReference reference, boolean animated) {}

    public void loadNext(boolean animated) {}

    public void loadPrevious(boolean animated) {}

    public void onFadeEnd() {}

    public void turnForward(boolean animated) {}

    public void turnBackward(boolean animated) {}

    public void refreshView() {}
}

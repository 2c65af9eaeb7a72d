/*
 * Shows one page image, or a rendered spread, in a zoomable view and turns taps into
 * EpubViewClickListener calls. Every constructor runs initView, which inflates the item layout,
 * registers single- and double-tap handlers on the ZoomImageView, and adds a touch handler to the
 * video layout when present. The handlers read, at tap time, state that callers set through the
 * setters: the listener, the read direction and read-mode flag, three link lists and four blank
 * margins. A single tap first looks for a link under the finger, in coordinates relative to the
 * displayed image. If none is found, the tap becomes previous, next or centre depending on where
 * across the width it lands.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.Link;
import jp.quatenex.linemanga.android.data.MangaLink;
import jp.quatenex.linemanga.android.data.epub.EpubLinkInfo;
import jp.quatenex.linemanga.android.data.error.SendNeloThrowable;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;
import jp.quatenex.linemanga.android.ui.CustomTextureVideoView;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;
import jp.quatenex.linemanga.android.utils.Utils;

import timber.log.Timber;

public class ItemViewer extends LinearLayout {

    public ZoomImageView imageView;
    public CustomTextureVideoView videoView;
    public FrameLayout videoLayout;
    public View        progressView;

    public Context     context;

    public EpubViewClickListener clickListener;

    public boolean isReady = false;
    /**
     * Set true by setViewerImage once a non-null bitmap is installed without throwing.
     */
    public boolean hasImage = false;

    /**
     * Together with canChangeReadMode this gates double taps: readDirection 1 blocks them unless
     * canChangeReadMode is true.
     */
    public int readDirection;
    public boolean canChangeReadMode;

    /**
     * Link rects are fractions of a page. The single list covers the whole displayed image. The
     * left and right lists each cover one page of a spread and are consulted only when the single
     * list is empty.
     */
    public ArrayList<? extends EpubLinkInfo> singlePageLinkInfoList;
    public ArrayList<? extends EpubLinkInfo> leftPageLinkInfoList;
    public ArrayList<? extends EpubLinkInfo> rightPageLinkInfoList;

    /**
     * Blank margins beside and above each page of a spread, subtracted when a double-page tap is
     * mapped to page-relative coordinates.
     */
    public float leftImageLeftBlankSpace;
    public float leftImageTopBlankSpace;
    public float rightImageRightBlankSpace;
    public float rightImageTopBlankSpace;

    public ItemViewer(@NonNull Context context) {
        super(context);

        initView(context);
    }

    public ItemViewer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public ItemViewer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * The viewer type is set even when image is null. A non-null bitmap hides the progress view
     * and is shown, and any exception is logged rather than thrown. Every type except
     * VERTICAL_FREE then gets a white background in place of the transparent one from initView.
     */
    public final void setViewerImage(ViewerType type, Bitmap image) {
        imageView.setViewerType(type);
        if (image != null) {
            try {
                progressView.setVisibility(View.GONE);
                imageView.setImageBitmap(image);
                hasImage = true;
            } catch (Exception e) {
                Timber.e(new SendNeloThrowable(e));
            }
        }

        if (type != ViewerType.VERTICAL_FREE) {
            setBackgroundColor(getResources().getColor(R.color.real_white, null));
        }
    }

    /**
     * Assigns imageView, so it must run before any setter that reaches it; every constructor calls
     * it first.
     */
    public final void initView(final Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.vertical_epub_viewer_item, this);
        imageView = (ZoomImageView) view.findViewById(R.id.image);
        progressView = view.findViewById(R.id.image_progress);
        progressView.setClickable(false);
        imageView.setItemViewer(this);
        imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    ViewerType type = imageView.getViewerType();
                    float currentZoom = imageView.getCurrentZoom();
                    float absoluteTouchY = e.getY();
                    float absoluteTouchX = e.getX();
                    float[] values = new float[9];
                    // The matrix translation is how far the image is panned inside the view;
                    // subtracting it converts view coordinates to image coordinates.
                    imageView.supportMatrix.getValues(values);
                    float panTop = values[Matrix.MTRANS_Y];
                    float panLeft = values[Matrix.MTRANS_X];
                    float relativeTouchX;
                    float relativeTouchY;
                    switch (type) {
                        case VERTICAL_FREE:
                        case HORIZONTAL_SINGLE_PAGER:
                            if (!CollectionUtils.isEmpty(singlePageLinkInfoList)) {
                                // Dividing by the image size gives fractions comparable with the
                                // link rects: a tap at x 300 with pan 0 on a 1200-wide image gives
                                // 0.25.
                                relativeTouchX = (absoluteTouchX - panLeft) / imageView.getImageWidth();
                                relativeTouchY = (absoluteTouchY - panTop) / imageView.getImageHeight();

                                EpubLinkInfo linkInfo = findLinkInfoAt(ItemViewer.this, relativeTouchX, relativeTouchY, singlePageLinkInfoList);
                                if (linkInfo != null) {
                                    handleLinkInfo(linkInfo);
                                    return true;
                                }
                            }
                            break;
                        case HORIZONTAL_DOUBLE_PAGER:
                            // If a spread carries a whole-image list, the per-page lists are
                            // skipped even when no link is hit.
                            if (!CollectionUtils.isEmpty(singlePageLinkInfoList)) {
                                relativeTouchX = (absoluteTouchX - panLeft) / imageView.getImageWidth();
                                relativeTouchY = (absoluteTouchY - panTop) / imageView.getImageHeight();

                                EpubLinkInfo linkInfo = findLinkInfoAt(ItemViewer.this, relativeTouchX, relativeTouchY, singlePageLinkInfoList);
                                if (linkInfo != null) {
                                    handleLinkInfo(linkInfo);
                                    return true;
                                }
                            } else if (!CollectionUtils.isEmpty(leftPageLinkInfoList)
                                    && absoluteTouchX <= imageView.getImageWidth() / 2f + panLeft) {
                                // Shifts the touch past the left and top blanks and divides by the
                                // page's visible width and by the height less twice the top blank.
                                // At zoom 1, with width 1080, pan 0, left blank 60 and touch x
                                // 300: (300 - 60) / (540 - 60) = 0.5.
                                relativeTouchX = (absoluteTouchX - panLeft - leftImageLeftBlankSpace) / (imageView.getImageWidth() / 2f - leftImageLeftBlankSpace * currentZoom);
                                relativeTouchY = (absoluteTouchY - panTop - leftImageTopBlankSpace) / (imageView.getImageHeight() - leftImageTopBlankSpace * 2 * currentZoom);

                                EpubLinkInfo linkInfo = findLinkInfoAt(ItemViewer.this, relativeTouchX, relativeTouchY, leftPageLinkInfoList);
                                if (linkInfo != null) {
                                    handleLinkInfo(linkInfo);
                                    return true;
                                }
                            } else if (!CollectionUtils.isEmpty(rightPageLinkInfoList)
                                    && absoluteTouchX >= imageView.getImageWidth() / 2f + panLeft) {
                                // Subtracting 1 puts x = 0 on the centre line. At zoom 1, with
                                // width 1080, pan 0, right blank 0 and touch x 810: 810 / 540 - 1
                                // = 0.5. A touch exactly on the centre takes the left branch when
                                // the left list is non-empty.
                                relativeTouchX = (absoluteTouchX - panLeft) / (imageView.getImageWidth() / 2f - rightImageRightBlankSpace * currentZoom) - 1;
                                relativeTouchY = (absoluteTouchY - panTop - rightImageTopBlankSpace) / (imageView.getImageHeight() - rightImageTopBlankSpace * 2 * currentZoom);

                                EpubLinkInfo linkInfo = findLinkInfoAt(ItemViewer.this, relativeTouchX, relativeTouchY, rightPageLinkInfoList);
                                if (linkInfo != null) {
                                    handleLinkInfo(linkInfo);
                                    return true;
                                }
                            }
                            break;
                    }

                    // The zones use integer math on the view width. For 1080 pixels, x below 378
                    // means previous and above 702 means next, with 30% in the middle. Zoomed
                    // images and the vertical viewer always report a centre tap.
                    if (!imageView.isZoomed() && imageView.getViewerType() != ViewerType.VERTICAL_FREE) {
                        if (e.getX() < getWidth() * 7 / 20) {
                            clickListener.onPreviousPage();
                        } else if (e.getX() > getWidth() * 13 / 20) {
                            clickListener.onNextPage();
                        } else {
                            clickListener.onCenterTap();
                        }
                    } else {
                        clickListener.onCenterTap();
                    }
                }

                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // No turn happens when the image is zoomed, on a tablet that cannot change read
                // mode, or with read mode fixed and readDirection 1. Otherwise it passes true for
                // a tap in the left half, and the listener's answer decides whether the event is
                // consumed.
                if (imageView.isZoomed() || (Utils.isTabletDevice(context) && !canChangeReadMode) || (!canChangeReadMode && readDirection == 1)) {
                    return false;
                }
                return clickListener.onPageTurnRequested(e.getX() < getWidth() / 2);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            // MangaLink and Link jump to their page when the uri is empty and otherwise report the
            // uri. Other links report getPath().
            private void handleLinkInfo(@NonNull EpubLinkInfo linkInfo) {
                if (linkInfo instanceof MangaLink) {
                    MangaLink info = (MangaLink) linkInfo;
                    if (TextUtils.isEmpty(info.getUri())) {
                        clickListener.onJumpToPage(info.getTargetPageIndex());
                    } else {
                        clickListener.onLinkClicked(info.getUri());
                    }
                } else if (linkInfo instanceof Link) {
                    Link link = (Link) linkInfo;
                    if (TextUtils.isEmpty(link.uri)) {
                        clickListener.onJumpToPage(link.targetPageIndex);
                    } else {
                        clickListener.onLinkClicked(link.uri);
                    }
                } else {
                    clickListener.onLinkClicked(linkInfo.getPath());
                }
            }
        });

        //video
        videoLayout = (FrameLayout) view.findViewById(R.id.video_layout);
        videoView = (CustomTextureVideoView) view.findViewById(R.id.video);

        if (videoLayout != null) {
            // Active only while the video is visible. Every action except ACTION_UP is consumed,
            // so the gesture's ACTION_UP still reaches this listener. Links are hit-tested against
            // the whole image without a pan offset, then the same 35/30/35 width zones pick the
            // navigation call.
            videoLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent ev) {
                    if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_UP:
                                if (!CollectionUtils.isEmpty(singlePageLinkInfoList)) {
                                    String link = findLinkPath(ev.getX() / imageView.getImageWidth(), ev.getY() / imageView.getImageHeight(), singlePageLinkInfoList);
                                    if (!TextUtils.isEmpty(link)) {
                                        clickListener.onLinkClicked(link);
                                        return true;
                                    }
                                }

                                if (ev.getX() < getWidth() * 7 / 20) {
                                    clickListener.onPreviousPage();
                                } else if (ev.getX() > getWidth() * 13 / 20) {
                                    clickListener.onNextPage();
                                } else {
                                    clickListener.onCenterTap();
                                }
                                return false;
                            default:
                                return true;
                        }
                    }
                    return false;
                }
            });
        }

        // Lets children draw beyond this layout's bounds.
        setClipChildren(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Returns the first link in list order whose rect contains (x, y), edges included. A Link
     * yields its uri and any other type yields getPath(). Returns null when nothing matches or the
     * list is empty.
     */
    private String findLinkPath(float x, float y, ArrayList<? extends EpubLinkInfo> linkInfoList) {
        if (!CollectionUtils.isEmpty(linkInfoList)) {
            for (EpubLinkInfo linkInfo : linkInfoList) {
                RectF rect = linkInfo.getTargetRectPercentage();
                if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {
                    if (linkInfo instanceof Link) {
                        return ((Link) linkInfo).uri;
                    } else {
                        return linkInfo.getPath();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the first link in list order whose rect contains the point, edges included, or null.
     * Overlapping rects resolve to the earlier entry.
     */
    public static EpubLinkInfo findLinkInfoAt(ItemViewer viewer, float x, float y, ArrayList<? extends EpubLinkInfo> linkInfoList) {
        if (!CollectionUtils.isEmpty(linkInfoList)) {
            for (EpubLinkInfo linkInfo : linkInfoList) {
                RectF rect = linkInfo.getTargetRectPercentage();
                if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {
                    return linkInfo;
                }
            }
        }

        return null;
    }

    public void setCanChangeReadMode(boolean canChangeReadMode) {
        this.canChangeReadMode = canChangeReadMode;
    }

    public void setLeftImageTopBlankSpace(float leftImageTopBlankSpace) {
        this.leftImageTopBlankSpace = leftImageTopBlankSpace;
    }

    public void setLeftImageLeftBlankSpace(float leftImageLeftBlankSpace) {
        this.leftImageLeftBlankSpace = leftImageLeftBlankSpace;
    }

    public void setRightImageTopBlankSpace(float rightImageTopBlankSpace) {
        this.rightImageTopBlankSpace = rightImageTopBlankSpace;
    }

    public void setRightImageRightBlankSpace(float rightImageRightBlankSpace) {
        this.rightImageRightBlankSpace = rightImageRightBlankSpace;
    }

    public  ZoomImageView getZoomImageView() {
        return imageView;
    }

    public void setReadDirection(int readDirection) {
        this.readDirection = readDirection;
    }

    public void setSinglePageLinkInfoList(ArrayList<? extends EpubLinkInfo> linkInfoList) {
        this.singlePageLinkInfoList = linkInfoList;
    }

    public void setLeftPageLinkInfoList(ArrayList<? extends EpubLinkInfo> linkInfoList) {
        this.leftPageLinkInfoList = linkInfoList;
    }

    public void setRightPageLinkInfoList(ArrayList<? extends EpubLinkInfo> linkInfoList) {
        this.rightPageLinkInfoList = linkInfoList;
    }

    public void setEpubViewClickListener(EpubViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setParentView(RecyclerViewPager recyclerViewPager) {
        imageView.setParentView(recyclerViewPager);
    }

}

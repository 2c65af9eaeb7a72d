/*
 * Keeps the layout settings of an EPUB book in a shared PaginationParameter.Builder and turns them
 * into paginated content on request. Font size and margins are stored unscaled; updateParameters
 * copies them into the builder, scaled by the display density when densityScaling is set, and
 * hasContentAt records the page size and orientation. createPaginatedContent takes the publication
 * and chapter list from the subclass, fills a Paginator.Starter with a snapshot of the builder and
 * the shared cache, and blocks for the result. Only one pagination broker is held at a time: each
 * new request cancels the previous one, and so does close.
 */
package com.talbeza.android.nfbookreader.epub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.talbeza.android.nfbookreader.Book;
import com.talbeza.android.nfbookreader.TaskBroker;
import com.talbeza.android.nfbookreader.rendering.PaginatedContent;
import com.talbeza.util.epub.EPUBPublication;
import com.talbeza.util.epub.PageProgressionDirection;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public abstract class AbstractBookEPUB extends Book {
  private final float density;
  private final HashMap<String, String> extraCss;
  private final DropShadowSet dropShadows;
  private final MarginSet margins;

  public static class MarginSet {
    public int topMargin;
    public int bottomMargin;
    public int leftMargin;
    public int rightMargin;
  }

  /** PDF の項目を章として扱うか否か */
  boolean pdfAllowed = false;

  /** 管理オブジェクト - 非同期描画 */
  protected final RenderingController renderingController;
  public final PaginationParameter.Builder parameterBuilder = new PaginationParameter.Builder();

  /**
   * Unscaled size; getFontSize returns the builder's scaled, truncated value instead, e.g. 125
   * with density 1.5 and densityScaling on reads back as 187.
   */
  private float fontSize = 125; // 文字の大きさ

  private int unusedInt = 0;
  private int backgroundColor = 0;
  private int unusedSecondInt = 0;
  private float unusedFloat = -1;
  /**
   * Changing this flag alone rescales nothing; the builder keeps its old values until
   * updateParameters runs, directly or through setFontSize or setMargins.
   */
  public boolean densityScaling = false;
  private int maxPageCount = 0;

  private TaskBroker<?, ?> pendingBroker;
  private Drawable loadingImage = null;
  private int loadingColor = 0;

  protected final Cache cache = new Cache();

  /**
   * With the default of -1, the headerTextSize written by updateParameters is the scale multiplied
   * by -1.
   */
  private int headerTextSize = -1;



  protected abstract List<Chapter> buildChapters(EPUBPublication publication);

  /**
   * この本の {@link EPUBPublication} を返す。
   */
  protected abstract EPUBPublication getPublication();

  /**
   * コンストラクタ
   */
  public AbstractBookEPUB(Context context) {
    renderingController = new RenderingController(context, cache);
    dropShadows = new DropShadowSet(context);

    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    density = metrics.scaledDensity;

    extraCss = new HashMap<String, String>();

    // マージン設定
    margins = new MarginSet();
    margins.topMargin = 24;
    margins.bottomMargin = 24;
    margins.leftMargin = 10;
    margins.rightMargin = 10;
    // Passing its own MarginSet keeps these non-negative values as they are and recomputes the
    // scaled builder fields.
    setMargins(margins);

    updateParameters();
    // extraCss is still empty here, so each style sheet holds only its fixed rules, Base64-encoded
    // into a data URI.
    parameterBuilder.userStyleSheetReflowable = buildCssDataUri("div, p, span, img, svg {max-width:100%;max-height:100%} body {margin: 0; width: auto !important; height: auto !important;} ");
    parameterBuilder.userStyleSheetPrepaginated = buildCssDataUri("div, p, span, img, svg {max-width:100%;max-height:100%} body {margin: 0} ");
  }

  /**
   * OPF ファイル上の Content Type からこの本に分類できるコンテンツ種かどうかを判定する。
   */
  public static boolean isDocumentType(String tentativeMediaType) {
    // Exact, case-sensitive match: for example application/pdf is not a document type, and
    // buildChapters admits it only when pdfAllowed is set.
    return tentativeMediaType.equals("application/xhtml+xml") ||
           tentativeMediaType.equals("application/x-dtbook+xml") ||
           tentativeMediaType.equals("text/x-oeb1-document") || // .htm / .html
           tentativeMediaType.equals("image/jpeg") || // .jpeg / .jpg / .jpe
           tentativeMediaType.equals("image/png") || // .png
           tentativeMediaType.equals("image/gif") || // .gif
           tentativeMediaType.equals("image/svg+xml"); // .svg / .svgz
  }

  public final float getFontSize() {
    return parameterBuilder.fontSize;
  }

  public void setFontSize(float size) {
    // Rejects zero, negatives and infinity; NaN fails both comparisons and is rejected too.
    if (0 < size && size < Float.POSITIVE_INFINITY) {
      fontSize = size;
      updateParameters();
    } else {
      throw new IllegalArgumentException();
    }
  }

  public final void updateParameters() {
    // Each value is multiplied, then truncated toward zero. With density 1.5 and densityScaling
    // on, font 125 becomes 187, top margin 24 becomes 36, and the default header size -1 becomes
    // (int) -1.5 = -1.
    float scale = densityScaling ? this.density : 1.0f;
    parameterBuilder.fontSize = (int) (this.fontSize * scale);
    parameterBuilder.marginTop = (int) (margins.topMargin * scale);
    parameterBuilder.marginBottom = (int) (margins.bottomMargin * scale);
    parameterBuilder.marginLeft = (int) (margins.leftMargin * scale);
    parameterBuilder.marginRight = (int) (margins.rightMargin * scale);
    parameterBuilder.headerTextSize = (int) (scale * headerTextSize);
  }

  /**
   * 指定サイズで当該コンテンツを収容可能か否かを判定する。
   */
  @Override public final boolean hasContentAt(int width, int height) {
    // A strictly taller area is treated as portrait. Otherwise, including a square, the width is
    // halved so that two pages sit side by side, e.g. 1920x1080 is tested as 960x1080.
    boolean vertical = width < height;
    if (!vertical) {
      width /= 2;
    }
    // The size and orientation are stored only when the layout fits, so a failed check leaves the
    // previous values in the builder.
    if (fitsLayout(width, height)) {
      parameterBuilder.vertical = vertical;
      parameterBuilder.width = width;
      parameterBuilder.height = height;
      return true;
    } else {
      return false;
    }
  }

  private boolean fitsLayout(int width, int height) {
    // Only the scaled left and top margins are passed along with the page size.
    return ChapterLayout.exceedsDoubleSize(width, height, parameterBuilder.marginLeft, parameterBuilder.marginTop);
  }

  @Override
  public final void setCoverImage(Drawable image) {
    loadingImage = image;
  }

  @Override
  public final void setLoadingImageBackgroundColor(int color) {
    this.loadingColor = color;
  }

  @Override
  public final void setSelectionHighlightColor(int color) {
    renderingController.selectionHighlightColor = color;
  }

  private void cancelPagination() {
    TaskBroker<?, ?> broker = pendingBroker;
    if (broker != null) {
      broker.cancel(false);
      pendingBroker = null;
    }
  }

  @Override
  public void close() throws IOException {
    cancelPagination();
    RenderingController controller = renderingController;
    // On the rendering thread itself the controller is stopped directly, since that thread would
    // otherwise block on the latch instead of processing the message posted to it.
    if (Looper.myLooper() == RenderingController.getRenderingLooper()) {
      controller.stop();
    } else {
      // 描画スレッドに終了を依頼し、完了を待つ
      CountDownLatch latch = new CountDownLatch(1);
      controller.handler.obtainMessage(3, latch).sendToTarget();
      try {
        latch.await();
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public final PaginatedContent createPaginatedContent(TaskBroker<Serializable, ?> broker) {
    cancelPagination();

    // Only the broker's input is used, passed on as extra state to the paginator; the content is
    // returned directly rather than through this broker.
    Serializable lastState = broker.input;

    // Returns null when the stored size no longer fits, for example after the margins have grown
    // since the last successful hasContentAt.
    if (!fitsLayout(parameterBuilder.width, parameterBuilder.height)) {
      return null;
    }

    final EPUBPublication publication = getPublication();
    List<Chapter> chapters = buildChapters(publication);
    if (chapters == null) {
      return null;
    }
    renderingController.setHintedParameters(null);

    PageProgressionDirection progressionDirection = publication == null ? null : publication.getPageProgressionDirection();
    PaginationParameter parameter = parameterBuilder.build();

    renderingController.applyFontSet(parameter.language);

    PaginatedContent content;
    pendingBroker = new TaskBroker<Void, PaginatedContent>(null);
    Paginator.Starter starter = new Paginator.Starter();
    starter.brokerTask = pendingBroker;
    starter.renderingController = renderingController;
    starter.publication = publication;
    starter.chapters = chapters;
    starter.progressionDirection = progressionDirection;
    starter.parameter = parameter;
    starter.maxPageCount = maxPageCount;
    starter.extraState = lastState;
    starter.cache = cache;
    starter.backgroundColor = backgroundColor;
    LoadingImage.Builder loadingImageBuilder;
    if (loadingColor == 0 && loadingImage == null) {
      loadingImageBuilder = null;
    } else {
      loadingImageBuilder = new LoadingImage.Builder();
      loadingImageBuilder.backgroundColor = loadingColor;
      loadingImageBuilder.drawable = loadingImage;
    }
    starter.loadingImageBuilder = loadingImageBuilder;
    starter.dropShadowSet = dropShadows;
    try {
      // Blocks, ignoring interrupts, until pagination ends; a CancellationException yields null
      // rather than content.
      content = (PaginatedContent) starter.start().getUninterruptibly();
    } catch (CancellationException e) {
      content = null;
    } catch (ExecutionException e) {
      throw new AssertionError();
    }
    return content;
  }

  /*
   * ユーザ定義スタイルシートの CSS を data URI に変換します。
   */
  private String buildCssDataUri(String style) {
    // Appends every extra style-sheet value in the map's iteration order, which a HashMap does not
    // fix.
    Iterator<String> iterator = extraCss.keySet().iterator();
    while (iterator.hasNext()) {
      style += extraCss.get(iterator.next());
    }
    return "data:text/css;charset=utf-8;base64," + Base64.encodeToString(style.getBytes(), Base64.DEFAULT);
  }

  public final void setMargins(MarginSet marginSet) {
    // A null set restores all four defaults: 24 for top and bottom, 10 for left and right.
    if (marginSet == null) {
      margins.topMargin    = 24;
      margins.bottomMargin = 24;
      margins.leftMargin   = 10;
      margins.rightMargin  = 10;
    } else {
      // Each negative field falls back to its own default, e.g. {top -1, bottom 30, left 5, right
      // -3} gives 24, 30, 5 and 10.
      if (marginSet.topMargin >= 0)
        margins.topMargin = marginSet.topMargin;
      else
        margins.topMargin = 24;

      if (marginSet.bottomMargin >= 0)
        margins.bottomMargin = marginSet.bottomMargin;
      else
        margins.bottomMargin = 24;

      if (marginSet.leftMargin >= 0)
        margins.leftMargin = marginSet.leftMargin;
      else
        margins.leftMargin = 10;

      if (marginSet.rightMargin >= 0)
        margins.rightMargin = marginSet.rightMargin;
      else
        margins.rightMargin = 10;
    }

    updateParameters();
  }

}

/*
 * Presents an EPUB book backed by an OCF container. On construction the container is registered
 * with OCFContentProvider for URI conversion; close unregisters and closes it after the rendering
 * side stops. Chapters come from the spine of the default publication, or of a root file picked by
 * setFilePath. Highlight, message and user-event requests are posted to the rendering controller's
 * handler without waiting. The shared page cache can be written out to JSON and restored from it.
 */
package com.talbeza.android.nfbookreader.epub;

import android.content.Context;

import com.talbeza.android.nfbookreader.ContentMessage;
import com.talbeza.android.nfbookreader.ExtraHighlight;
import com.talbeza.android.nfbookreader.rendering.HighlightChangeListener;
import com.talbeza.android.nfbookreader.rendering.VideoSettingCallback;
import com.talbeza.guava.base.Predicate;
import com.talbeza.guava.collect.Iterables;
import com.talbeza.util.epub.EPUBPublication;
import com.talbeza.util.epub.ManifestItem;
import com.talbeza.util.epub.OCFContainer;
import com.talbeza.util.epub.SpreadLayoutSpec;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BookEPUB extends AbstractBookEPUB {
  public enum FontFace {
    /** 著者指定 */
    AUTHOR,
    /** シリフ */
    SERIF,
    /** サンセリフ */
    SANS_SERIF
  }

  public enum OMFPageViewType {
    PORTRAIT_SINGLE(true, false),
    PORTRAIT_DOUBLE(true, true),
    LANDSCAPE_SINGLE(false, false),
    LANDSCAPE_DOUBLE(false, true);

    public final boolean portrait;
    public final boolean doublePage;

    private OMFPageViewType(boolean portrait, boolean doublePage) {
      this.portrait = portrait;
      this.doublePage = doublePage;
    }

    /**
     * Picks the constant whose two flags match, e.g. portrait false and doublePage true gives
     * LANDSCAPE_DOUBLE.
     */
    public static OMFPageViewType fromFlags(boolean portrait, boolean doublePage) {
      return portrait ?
          (doublePage ? PORTRAIT_DOUBLE : PORTRAIT_SINGLE) :
          (doublePage ? LANDSCAPE_DOUBLE : LANDSCAPE_SINGLE);
    }
  }

  public enum LayoutMode {
    PREPAGINATED_ADJOINED,
    PREPAGINATED_SEPARATE,
    REFLOWABLE
  }

  /** 管理オブジェクト - 編纂 */
  protected final OCFContainer container;
  /** 管理オブジェクト - Content URI <-> OCFPath 変換 */
  protected final OCFContentProvider.URIConverter uriConverter;

  /** レンダリング対象のルートファイルのパス */
  private String rootFilePath;

  /**
   * コンストラクタ
   */
  public BookEPUB(Context context, OCFContainer container) {
    // The base constructor runs first, so the rendering controller already exists even when a null
    // container is then rejected.
    super(context);
    if (container == null) {
      throw new NullPointerException("container");
    }
    this.container = container;
    uriConverter = OCFContentProvider.registerContainer(container);
    // Chapters here come from the default publication with pdfAllowed still false, regardless of
    // any root file chosen later.
    HighlightSet highlightSet = new HighlightSet(buildChapters(container.getPublication()));
    // ハイライト集合を描画スレッドへ渡す
    renderingController.handler.obtainMessage(4, highlightSet).sendToTarget();
  }

  @Override
  public void close() throws IOException {
    // The rendering side is stopped before the container is unregistered and closed.
    super.close();
    OCFContainer low = OCFContentProvider.unregisterContainer(uriConverter);
    if (low != null) {
      low.close();
    }
  }

  /**
   * rootFilePath が指定されていればそのルートファイルに対応する {@link EPUBPublication} を、
   * なければ既定の {@link EPUBPublication} を返す。
   *
   * @see #setFilePath(String)
   */
  @Override protected final EPUBPublication getPublication() {
    // A root file set later takes effect at the next call, such as the next
    // createPaginatedContent; null returns to the default publication.
    return rootFilePath == null ? container.getPublication() : container.getPublicationById(rootFilePath);
  }

  @Override
  public final boolean isOpen() {
    EPUBPublication publication = getPublication();
    if (publication == null) {
      return false;
    } else {
      // Besides reporting availability, this fills the inherited date, title and subject fields: a
      // missing date or title becomes an empty string, and only the first subject is kept.
      Date modifiedDate = publication.getModificationDate();
      // SimpleDateFormat here formats with the default locale and time zone.
      modificationDate = modifiedDate != null ? new SimpleDateFormat("yyyy-MM-dd").format(modifiedDate) : "";
      String t = publication.getTitle();
      title = t == null ? "" : t;
      String[] subjects = publication.getSubjects();
      subject = subjects.length == 0 ? "" : subjects[0];
      return true;
    }
  }

  /**
   * 特定のルートファイルをレンダリング対象として構成する。
   */
  @Override
  public final void setFilePath(String rootFilePath) {
    this.rootFilePath = rootFilePath;
  }

  /**
   * spine の各項目から {@link Chapter} の一覧を作る。 publication が null なら null を返す。
   */
  @Override
  protected final List<Chapter> buildChapters(EPUBPublication publication) {
    if (publication == null) {
      return null;
    }
    EPUBPublication.SpineItemRef[] spineItems = publication.getSpineItemRefs();
    List<Chapter> ranges = new ArrayList<Chapter>(spineItems.length);
    Set<Object> uriSet = new HashSet<Object>();
    for (EPUBPublication.SpineItemRef item : spineItems) {
      List<ManifestItem> candidates = Arrays.asList(item.getManifestItems());
      // The first manifest item of this spine entry that is a document type, or a PDF when
      // pdfAllowed is set, becomes the chapter content.
      ManifestItem content = Iterables.find(candidates, new com.talbeza.guava.base.Predicate<ManifestItem>() {
        @Override public final boolean apply(ManifestItem manifestItem) {
          String tentativeMediaType = manifestItem.getMediaType();
          return tentativeMediaType.equals("application/pdf") ? pdfAllowed : isDocumentType(tentativeMediaType);
        }
      });
      Chapter chapter;
      if (content == null) {
        chapter = null;
      } else {
        String path = content.getHref();
        String id = item.getId();
        String tentativeMediaType = content.getMediaType();
        SpreadLayoutSpec layout = item.getLayout();
        int spineIndex = item.getIndex();
        // 文書でない項目には、文書として扱える代替項目を探す
        ManifestItem alt;
        String altFallback;
        // The fallback search runs only for a non-document item, which here can only be an allowed
        // PDF. With candidates a.pdf and a.xhtml and pdfAllowed set, the content is a.pdf and the
        // fallback a.xhtml; without pdfAllowed the content is a.xhtml and no fallback is sought.
        if (!isDocumentType(tentativeMediaType) && (alt = Iterables.find(candidates, new Predicate<ManifestItem>() {
          @Override public final boolean apply(ManifestItem item) {
            return isDocumentType(item.getMediaType());
          }
        })) != null) {
          altFallback = alt.getHref();
        } else {
          altFallback = null;
        }
        chapter = new Chapter(path, altFallback, uriConverter, id, tentativeMediaType, layout, spineIndex);
      }
      // Spine entries resolving to a URI already seen are dropped, so the list keeps the first
      // occurrence in spine order.
      if (chapter != null && uriSet.add(chapter.resolvedUri)) {
        ranges.add(chapter);
      }
    }
    // The returned list is read-only, so callers cannot reorder or extend it.
    return Collections.unmodifiableList(ranges);
  }

  /**
   * 頁編纂情報のエンコードを要求する。
   */
  public final String encodeCache() {
    // A fresh encoder per call is built over the same URI converter the chapters use.
    CacheEncoder encoder = new CacheEncoder(uriConverter);
    String json = encoder.toJson(cache);
    return json;
  }

  /**
   * 頁編纂情報の復元を要求する。
   */
  public final void decodeCache(String json) {
    CacheEncoder encoder = new CacheEncoder(uriConverter);
    Cache cache = this.cache;
    try {
      // Restores into the existing cache shared with the renderer; malformed JSON is swallowed,
      // leaving whatever had been restored before the error.
      encoder.restoreCache(new JSONObject(json), cache);
    } catch (JSONException e) {
      // 不正な JSON は無視する
    }
  }

  @Override
  public final void removeHighlightById(String highlightId) {
    RenderingController controller = renderingController;
    // The null check throws on the calling thread instead of posting a null payload to the
    // handler.
    if (highlightId == null) {
      throw new NullPointerException();
    }
    controller.handler.obtainMessage(6, highlightId).sendToTarget();
  }

  @Override
  public final void setHighlightChangeListener(HighlightChangeListener listener) {
    renderingController.setHighlightChangeListener(listener);
  }

  @Override
  public final void setVideoSettingCallback(VideoSettingCallback videoSettingCallback) {
    renderingController.setVideoSettingCallback(videoSettingCallback);
  }

  @Override
  public final void setContentMessageListener(ContentMessage.ContentMessageListener listener) {
    renderingController.setContentMessageListener(listener);
  }

  @Override
  public final void postContentMessage(ContentMessage msg) {
    renderingController.handler.obtainMessage(9, msg).sendToTarget();
  }

  @Override
  public final void addHighlight(ExtraHighlight data) {
    RenderingController controller = renderingController;
    // As with removeHighlightById, a null highlight is rejected before it reaches the rendering
    // thread.
    if (data == null) {
      throw new NullPointerException();
    }
    controller.handler.obtainMessage(7, data).sendToTarget();
  }

  @Override
  public final void removeExtraHighlights() {
    // Posts without a payload and returns at once; the removal happens later on the handler's
    // thread.
    renderingController.handler.obtainMessage(8).sendToTarget();
  }

  @Override
  public final void setUserEventsEnabled(boolean enabled) {
    // The flag is boxed because a Message payload must be an Object.
    renderingController.handler.obtainMessage(10, Boolean.valueOf(enabled)).sendToTarget();
  }

}

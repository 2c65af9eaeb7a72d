/*
 * Gives access to an EPUB package document at a relative root path: reading order, navigation,
 * scroll direction and media player metadata. Each query first calls loadOpfDocument, which parses
 * the OPF once through the shared StreamOpener and caches either the document or the failure.
 * Hrefs from the OPF are resolved against the root file URI and used only when isRelativePath
 * holds. The nested classes hold navigation and manifest data; SpineItemRefImpl reads back through
 * its owning publication.
 */
package com.talbeza.bookreader.container;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class EpubPublicationImpl implements EpubPublication {
  public final StreamOpener streamOpener;
  public final URI rootFileUri;

  public OpfPackageDocument opfDocument;
  public boolean opened = false;

  /*
   * URIパスのバリデーションルール。
   */
  public static boolean isRelativePath(URI uri) {
    return !(null == uri
          || uri.isAbsolute()
          || uri.getRawAuthority() != null
          || uri.getRawPath() == null
          || uri.getRawPath().startsWith("/")
          || uri.getRawQuery() != null
          || uri.getRawFragment() != null
    );
  }

  /**
   * Malformed or non-relative paths throw a FileNotFoundException whose cause is the
   * URISyntaxException, so callers treat them like a missing entry.
   */
  public EpubPublicationImpl(@NonNull StreamOpener streamOpener, @NonNull String rootFilePath)
      throws IOException {
    this.streamOpener = streamOpener;
    try {
      URI uri = new URI(rootFilePath);
      if (isRelativePath(uri)) {
        this.rootFileUri = uri;
      } else {
        throw new URISyntaxException(rootFilePath, "Root file path must be a relative path");
      }
    } catch (URISyntaxException e) {
      FileNotFoundException newException = new FileNotFoundException();
      newException.initCause(e);
      throw newException;
    }
  }

  /**
   * Null and empty inputs both give the shared immutable empty list. Otherwise a snapshot is
   * taken, so later changes to the argument do not show through.
   */
  public static <T> List<T> copyUnmodifiable(List<T> list) {
    if (null == list || list.isEmpty()) {
      return Collections.emptyList();
    } else {
      return Collections.unmodifiableList(new ArrayList<T>(list));
    }
  }

  public final boolean loadOpfDocument() {
    // opened is set before the read, so a failed load is never retried; later calls only report
    // whether opfDocument exists.
    if (opened) {
      return opfDocument != null;
    }
    opened = true;
    try {
      // getPath decodes percent escapes, so "a%20b.opf" opens "a b.opf".
      InputStream opfStream = streamOpener.openStream(rootFileUri.getPath());
      if (opfStream != null) {
        opfDocument = new OpfPackageDocument(opfStream);
      }
    } catch (IOException e) {
      // XXX:ここで何もしないのは場当たり的すぎる。要検討
    }
    // True only if a document was built; a read failure leaves it null.
    return opfDocument != null;
  }

  @Nullable
  @Override
  public ContentScrollDirection getScrollDirection() {
    // Returns null when the OPF could not be loaded.
    if (!loadOpfDocument()) {
      return null;
    }
    return opfDocument.scrollDirection;
  }

  @NonNull
  @Override
  public EpubNavigationItem[] getNavigationItems() {
    URI navigationDocumentUri = null;
    if (loadOpfDocument()) {
      if (opfDocument.navItem != null) {
        // An invalid href is ignored.
        try {
          URI originalHref = new URI(opfDocument.navItem.href);
          // Resolution is relative to the OPF location: root "OEBPS/content.opf" with href
          // "nav.xhtml" gives "OEBPS/nav.xhtml".
          navigationDocumentUri = rootFileUri.resolve(originalHref);
        } catch (URISyntaxException e) {
        }
      }
    }

    String navDocumentPath = null;
    // isRelativePath returns false for null, so a missing nav item or a bad href falls through to
    // the empty case.
    if (isRelativePath(navigationDocumentUri)) {
      navDocumentPath = navigationDocumentUri.getPath();
    }

    EpubNavigationList[] lists = null;
    if (navDocumentPath == null) {
      // Navigation Document is not valid.
      lists = new EpubNavigationList[0];
    } else {
      List<EpubNavigationList> parsedList = null;
      try (InputStream navInputStream = streamOpener.openStream(navDocumentPath)) {
        NavigationDocumentParser navDocumentParser = new NavigationDocumentParser();
        // Links inside the navigation document are relative to it, so its own URI is the base;
        // that URI is non-null here because isRelativePath passed.
        RelativeUriFilter filter = new RelativeUriFilter(navigationDocumentUri);
        InputSource source = new InputSource(navInputStream);
        ArrayList parsed = new ArrayList<>();
        NavigationDocumentParser.Handler handler =
            new NavigationDocumentParser.Handler(filter, parsed);
        navDocumentParser.saxParser.parse(source, handler);
        parsedList = Collections.unmodifiableList(parsed);
      } catch (IOException | SAXException e) {
        // Any I/O or SAX failure, even one partway through the document, discards every list.
        parsedList = null;
      }
      if (parsedList == null) {
        lists = new EpubNavigationList[0];
      } else {
        lists = new EpubNavigationList[parsedList.size()];
        parsedList.toArray(lists);
      }
    }

    // Use the first list whose types contain "toc".
    EpubNavigationList result = null;
    // Types are compared exactly, so "toc" matches but "TOC" does not. The cast expects the parser
    // to produce EpubNavigationListImpl lists.
    epubTypeLabel: for (EpubNavigationList item : lists) {
      EpubNavigationListImpl list = (EpubNavigationListImpl)item;
      String[] arrayTypes = new String[list.types.size()];
      arrayTypes = list.types.toArray(arrayTypes);
      for (String type : arrayTypes) {
        if (type.contentEquals("toc")) {
          result = item;
          break epubTypeLabel;
        }
      }
    }
    if (result != null) {
      EpubNavigationListImpl list = (EpubNavigationListImpl)result;
      EpubNavigationItem[] resultArray = new EpubNavigationItem[list.items.size()];
      // Only the first matching list is used; lists after it are not consulted.
      return list.items.toArray(resultArray);
    }

    // Navigation Document is not valid.
    return new EpubNavigationItem[0];
  }

  @NonNull
  @Override
  public SpineItemRef[] getSpineItemRefs() {
    if (!loadOpfDocument()) {
      return new SpineItemRef[0];
    }
    OpfPackageDocument document = opfDocument;
    ArrayList<OpfPackageDocument.OpfItemRef> filtered = new ArrayList<>();
    for (OpfPackageDocument.OpfItemRef ref
        : (ArrayList<OpfPackageDocument.OpfItemRef>) document.itemRefs) {
      // Spine entries whose idref names no manifest item are dropped before numbering.
      if (document.findContentItem(ref.idref) == null) {
        continue;
      }
      filtered.add(ref);
    }
    SpineItemRef[] refs = new SpineItemRef[filtered.size()];
    int index = 0;
    for (OpfPackageDocument.OpfItemRef ref : filtered) {
      OpfPackageDocument.OpfItem item = opfDocument.findContentItem(ref.idref);
      // The resolved path is not used here.
      URI uri = null;
      try {
        uri = rootFileUri.resolve(new URI(item.href));
      } catch (URISyntaxException e) {
      }
      if (isRelativePath(uri)) {
        uri.getPath();
      }
      int position = index + 1;
      // Positions are even and start at 2: three kept entries get 2, 4 and 6.
      refs[index] = new SpineItemRefImpl(ref.itemRefId, position * 2, ref.idref, ref.advertisement);
      index = position;
    }
    return refs;
  }

  @Override
  public List getMediaPlayerList() {
    List result = null;
    if(loadOpfDocument()){
      // Whatever object is stored under "mediaplayer" is returned as it is.
      result = (List) opfDocument.metaProperties.get("mediaplayer");
    }else{
      // A load failure gives a new, mutable, empty list.
      result = new ArrayList<Object>();
    }
    return result;
  }

  public static final class EpubNavigationListImpl implements EpubNavigationList {
    public final List<? extends EpubNavigationItem> items;
    public final List<String> types;

    public EpubNavigationListImpl(ArrayList items, List types) {
      // Both lists are stored as unmodifiable snapshots.
      this.items = copyUnmodifiable(items);
      this.types = copyUnmodifiable(types);
    }
  }

  public static class NavigationItemImpl implements EpubNavigationItem {
    public final boolean hidden;
    public final String title;
    public final Uri uri;
    public final List<String> types;

    public NavigationItemImpl(String title, URI uri, int level, List<String> types, boolean hidden) {
      // A null title throws NullPointerException and a negative level throws
      // IllegalArgumentException.
      if (title == null) {
        throw new NullPointerException();
      } else if (level < 0) {
        throw new IllegalArgumentException();
      }
      this.title = title;
      // toASCIIString percent-encodes non-ASCII characters before android.net.Uri parses the text.
      this.uri = uri == null ? null : Uri.parse(uri.toASCIIString());
      this.types = copyUnmodifiable(types);
      this.hidden = hidden;
    }

    @NonNull
    @Override
    public String getTitle() {
      return title;
    }

    @Override
    public boolean isHidden() { return hidden; }

    @Nullable
    @Override
    public Uri getUri() {
      return uri;
    }
  }

  public static final class RelativeUriFilter {
    public final URI baseUri;

    public RelativeUriFilter(URI baseUri) {
      if (baseUri == null) {
        throw new NullPointerException();
      }
      this.baseUri = baseUri;
    }
  }

  /**
   * This is an inner class, not a static one, so getManifestItem can reach the owning publication
   * and its OPF.
   */
  public class SpineItemRefImpl implements SpineItemRef {
    public final String itemId;
    public final int position;
    public final String idRef;
    public final DynamicAdvertisement advertisement;

    public SpineItemRefImpl(
        String itemId, int position, String idRef, DynamicAdvertisement advertisement) {
      this.itemId = itemId;
      this.position = position;
      this.idRef = idRef;
      this.advertisement = advertisement;
    }

    /**
     * Walks the fallback chain from idRef and turns each manifest item into a ManifestItemImpl.
     * Its path is null when the href does not resolve to a relative path. The method returns the
     * candidate whose id equals itemId, the itemref's own id, or else the first item in the chain.
     */
    public final ManifestItem getManifestItem() {
      EpubPublicationImpl publication = EpubPublicationImpl.this;
      ManifestItem[] candidates;
      if (!publication.loadOpfDocument()) {
        candidates = new ManifestItem[0];
      } else {
        OpfPackageDocument.FallbackChainIterator iterator =
            publication.opfDocument.new FallbackChainIterator(idRef);
        ArrayList<ManifestItem> items = new ArrayList<>();
        while (iterator.hasNext()) {
          OpfPackageDocument.OpfItem item = iterator.next();
          URI href = null;
          try {
            // Same OPF-relative resolution as in getNavigationItems.
            href = publication.rootFileUri.resolve(new URI(item.href));
          } catch (URISyntaxException e) {
          }
          String path = null;
          if (isRelativePath(href)) {
            path = href.getPath();
          }
          items.add(new ManifestItemImpl(item.itemId, path));
        }
        candidates = items.toArray(new ManifestItem[0]);
      }
      for (ManifestItem candidate : candidates) {
        if (candidate.getId().equals(itemId)) {
          return candidate;
        }
      }
      return candidates[0];
    }
  }

  public static class ManifestItemImpl implements ManifestItem {
    public final String itemId;
    public final String itemPath;

    public ManifestItemImpl(String itemId, String itemPath) {
      this.itemId = itemId;
      // itemPath may be null; see getManifestItem.
      this.itemPath = itemPath;
    }

    @Override
    public String getId() {
      return itemId;
    }

    @Override
    public String getPath() {
      return itemPath;
    }
  }
}

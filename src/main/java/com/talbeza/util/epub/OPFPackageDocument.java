/*
 * Parses an EPUB package document (OPF) from a stream in one SAX pass. It collects Dublin Core
 * metadata, rendition and access meta values, manifest items and spine itemrefs. The constructor
 * adds small handlers to a ChainedHandler, which forwards each SAX event to every handler in
 * insertion order; each handler watches for one element or meta property and writes into this
 * object's fields. A spine itemref's SpreadLayoutSpec is resolved at the moment the itemref is
 * read, so it uses whatever meta values and manifest items were parsed before it.
 * FallbackChainIterator follows manifest fallback chains so that a renderable item can be chosen
 * for each idref.
 */
package com.talbeza.util.epub;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The anonymous handlers in the constructor fill the package-private fields during parsing, and
 * the public lookup methods read itemsById afterwards.
 */
public class OPFPackageDocument {
	/** dc:title */
	String title;

	/** dc:date */
	Date date;

	/** dc:creator */
	String[] creators = new String[] {};

	/** dc:subject */
	String[] subjects = new String[] {};

	/** dcterms:modified */
	Date modificationDate;

	/** OPFにあるmanifest要素の個々の項目データを所持するmap */
	final Map<String, OPFItem> itemsById;

	/**	目次ページ(NCX形式、spine要素のtoc属性で指定) */
	OPFItemRef tocItemRef;

	/** 目次ページ(NAVDOC形式、manifest要素の属性"properties"に"nav"がある) */
	OPFItem navItem;

	/** trueなら全てのitemrefを固定レイアウトとして扱う */
	private boolean prepaginatedOnly = false;

	/** trueなら既定のレイアウトを固定レイアウトとする */
	private boolean prepaginatedHint = false;

	/** properties属性に"access:metadata"を持つmanifest要素の項目 */
	private OPFItem metadataItem;

	/** OPFにあるspine要素の中にある個々のitemref要素が保持しているデータ */
	final List<OPFItemRef> spineItemRefs;

	/** spine要素のpage-progression-direction属性の値
	 * <p>not-specifiedの場合はnullになる
	*/
	PageProgressionDirection pageProgressionDirection;

	/* viewportの指定文字列 */
	private String viewportProperties;

	/* meta要素のrendition:orientationの値 */
	SpreadLayoutSpec.DeviceOrientation renditionOrientation = SpreadLayoutSpec.DeviceOrientation.UNDEFINED;
	/* meta要素のrendition:layoutの値 */
	SpreadLayoutSpec.RenditionLayout renditionLayout = SpreadLayoutSpec.RenditionLayout.UNDEFINED;
	/* meta要素のrendition:spreadの値 */
	SpreadLayoutSpec.RenditionSpread renditionSpread = SpreadLayoutSpec.RenditionSpread.UNDEFINED;
	/* meta要素のaccess:scrollの値 */
	SpreadLayoutSpec.AccessScroll accessScroll = SpreadLayoutSpec.AccessScroll.UNDEFINED;
	/* meta要素のaccess:orientationの値 */
	SpreadLayoutSpec.AccessOrientation accessOrientation = SpreadLayoutSpec.AccessOrientation.UNDEFINED;
	/* 縦長、横長デバイスの見開き既定値 */
	private SpreadLayoutSpec.DeviceOrientation layoutSpreadDeviceOrientation
	= SpreadLayoutSpec.DeviceOrientation.UNDEFINED;
	/* 現在の見開きモード設定値 */
	private SpreadLayoutSpec.PageSpread pageSpread = SpreadLayoutSpec.PageSpread.AUTO;

	/** access:接頭辞のmeta要素の値を名前ごとに集めたもの */
	final Map<String, List<String>> accessMetaValues = new HashMap<String, List<String>>();

	/**
	 * Maps a prefix to its URI so that names such as "rendition:layout" can be expanded to full
	 * URIs. The constructor seeds it with reserved prefixes, and the package element's prefix
	 * attribute can add entries or replace them.
	 */
	private final Map<String, String> namespacePrefixes = new HashMap<String, String>();

	/** 指定されたInputStreamの内容を解析しOPFPackageDocumentオブジェクトを作成する
	 * @param in opfファイルのInputstream
	 * @throws IOException 入力のInputstreamからIOエラーが発生した場合
	 */
	public OPFPackageDocument(InputStream in) throws IOException {
		this.title = null;
		this.date = null;
		// Keyed by manifest id; a later item with the same id replaces the earlier one.
		this.itemsById = new HashMap<String, OPFItem>();
		this.spineItemRefs = new ArrayList<OPFItemRef>();
		this.tocItemRef = null;
		this.navItem = null;
		this.metadataItem = null;

		// 予約済みの接頭辞
		namespacePrefixes.put("dcterms", "http://purl.org/dc/terms/");
		namespacePrefixes.put("epubsc", "http://idpf.org/epub/vocab/sc/#");
		namespacePrefixes.put("marc", "http://id.loc.gov/vocabulary/");
		namespacePrefixes.put("media", "http://www.idpf.org/epub/vocab/overlays/#");
		namespacePrefixes.put("onix", "http://www.editeur.org/ONIX/book/codelists/current.html#");
		namespacePrefixes.put("rendition", "http://www.idpf.org/vocab/rendition/#");
		namespacePrefixes.put("schema", "http://schema.org/");
		namespacePrefixes.put("xsd", "http://www.w3.org/2001/XMLSchema#");
		// The access prefix is seeded here, so "access:" properties expand even when the package
		// does not declare the prefix.
		namespacePrefixes.put("access", "http://www.access-company.com/2012/layout#");

		// The null check comes before the try block, so a null stream throws before the finally
		// block could try to close it.
		if (in == null) {
			throw new NullPointerException();
		}
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness is required because every handler matches on localName, which a
			// parser that is not namespace aware may leave empty.
			spf.setNamespaceAware(true);
			// 外部エンティティは読み込まない
			try {
				// Turns off loading of external entities. A parser that rejects these features is
				// still used, and the exception is ignored.
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException | SAXException e) {
				// 未対応のパーサではそのまま続行する
			}
			SAXParser parser = spf.newSAXParser();
			// Handlers run in the order they are added. The prefix handler comes first so that
			// prefixes declared on the package element are registered before any later element is
			// expanded.
			ChainedHandler handler = new ChainedHandler();
			// Handles "prefix" attribute.
			handler.handlers.add(new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					if (localName.equals("package")) {
						String prefix = attributes.getValue("prefix");
						if (prefix != null) {
							// Each match is a "name: uri" pair with at least one space after the
							// colon. For example, "ex: U" gives n = "ex" and u = "U", while "ex:U"
							// with no space is not matched.
							Matcher m = Pattern.compile("(\\S+): +(\\S+)").matcher(prefix);
							while (m.find()) {
								String n = m.group(1);
								String u = m.group(2);
								// Only the rendition URI without the trailing '#' is skipped. The
								// seeded value with '#' stays, and that is the form the rendition
								// MetaPropertyHandlers compare against.
								if (!(n.equals("rendition") &&
										u.equals("http://www.idpf.org/vocab/rendition/"))) {
									// skip the outdated rendition namespace, keep the current one.
									namespacePrefixes.put(n, u);
								}
							}
						}
					}
				}
			});

			//タイトル取得ハンドラ
			handler.handlers.add(new SimpleCharactorsHandler("title") {
				@Override
				protected final void handleText(String text) {
					// Only the first title is kept. Clearing enabled stops any later title element
					// from starting a new capture.
					OPFPackageDocument.this.title = text;
					this.enabled = false;
				}
			});

			//クリエーター情報取得ハンドラ
			handler.handlers.add(new SimpleCharactorsHandler("creator") {
				// Every creator is collected in document order. The list becomes an array at
				// endDocument; toArray allocates a new array because the initial array is empty.
				private List<String> tmpCreatorsList = new ArrayList<String>();
				@Override
				protected final void handleText(String text) {
					tmpCreatorsList.add(text);
				}
				@Override
				public void endDocument() throws SAXException {
					OPFPackageDocument.this.creators =
							tmpCreatorsList.toArray(OPFPackageDocument.this.creators);
				}
			});

			// date要素を取得するハンドラ
			handler.handlers.add(new SimpleCharactorsHandler("date") {
				@Override
				protected final void handleText(String text) {
					// Only the first date element is read, even if parseDate returns null for it.
					OPFPackageDocument.this.date = parseDate(text);
					this.enabled = false;
				}
			});

			handler.handlers.add(new SimpleCharactorsHandler("subject") {
				private List<String> tmpSubjectsList = new ArrayList<String>();
				@Override
				protected final void handleText(String text) {
					tmpSubjectsList.add(text);
				}
				@Override
				public void endDocument() throws SAXException {
					OPFPackageDocument.this.subjects =
							tmpSubjectsList.toArray(OPFPackageDocument.this.subjects);
				}
			});

			// Each matching meta overwrites the last one, so the final dcterms:modified in the
			// document wins.
			handler.handlers.add(new MetaPropertyHandler("http://purl.org/dc/terms/modified") {
				@Override
				protected final void handleText(String text) {
					OPFPackageDocument.this.modificationDate = parseDate(text);
				}
			});

			// The document-wide rendition:layout is used in resolveSpreadLayout when an itemref
			// gives none. The last matching meta wins.
			handler.handlers.add(new MetaPropertyHandler("http://www.idpf.org/vocab/rendition/#layout") {
				@Override
				protected final void handleText(String text) {
					OPFPackageDocument.this.renditionLayout
					= SpreadLayoutSpec.RenditionLayout.parse(text);
				}
			});

			handler.handlers.add(new MetaPropertyHandler("http://www.idpf.org/vocab/rendition/#spread") {
				@Override
				protected final void handleText(String text) {
					OPFPackageDocument.this.renditionSpread
					= SpreadLayoutSpec.RenditionSpread.parse(text);
				}
			});

			// The document-wide access scroll value is a fallback for itemrefs that give none. The
			// same meta text is also stored in accessMetaValues by the handler below.
			handler.handlers.add(new MetaPropertyHandler("http://www.access-company.com/2012/layout#scroll") {
				@Override
				protected final void handleText(String text) {
					OPFPackageDocument.this.accessScroll
					= SpreadLayoutSpec.AccessScroll.parse(text);
				}
			});

			handler.handlers.add(new MetaPropertyHandler("http://www.access-company.com/2012/layout#orientation") {
				@Override
				protected final void handleText(String text) {
					OPFPackageDocument.this.accessOrientation = SpreadLayoutSpec.AccessOrientation.parse(text);
				}
			});


			// rendition:orientation を取得するハンドラ
			handler.handlers.add(new MetaPropertyHandler("http://www.idpf.org/vocab/rendition/#orientation") {
				@Override
				protected final void handleText(String text) {
					OPFPackageDocument.this.renditionOrientation
					= SpreadLayoutSpec.DeviceOrientation.parse(text);
				}
			});

			// access:接頭辞の拡張meta要素の値を名前ごとに集めるハンドラ
			handler.handlers.add(new ACCESSMetaPropertyHandler() {
				// Appends the value to the list for its local name, keeping document order. For a
				// new name the put registers the fresh list; for a known name it stores the same
				// list again.
				@Override
				protected final void handleMetaValue(String name, String value) {
						List<String> valueList;
						if (OPFPackageDocument.this.accessMetaValues.containsKey(name)) {
							valueList = OPFPackageDocument.this.accessMetaValues.get(name);
						} else {
							valueList = new ArrayList<String>();
						}
						valueList.add(value);
						OPFPackageDocument.this.accessMetaValues.put(name, valueList);
					}
			});

			// <item> 要素タグの情報取得
			// id, mediaType, href等...
			handler.handlers.add(new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					if (localName.equals("item")) {
						String id = attributes.getValue("id");
						String mediaType =
								attributes.getValue("media-type");
						String href = attributes.getValue("href");
						String fallbackId =
								attributes.getValue("fallback");
						// Items missing id, href or media-type are dropped. The nav test comes
						// first, so an item carrying both properties becomes only navItem, and a
						// later nav item replaces an earlier one.
						if ((id != null) && (href != null) && (mediaType != null)) {
							OPFItem opfItem = new OPFItem(id, mediaType, href, fallbackId);
							itemsById.put(id, opfItem);
							// 以下properties属性チェック
							String props = attributes.getValue("properties");
							if (hasProperty("http://idpf.org/epub/vocab/package/#nav", props)) {
								navItem = opfItem;
							} else
							if (hasProperty("http://www.access-company.com/2012/layout#metadata", props)) {
								metadataItem = opfItem;
							}
						}
					}
				}
			});

			// <itemref> 要素タグの情報取得
			handler.handlers.add(new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					if (localName.equals("itemref")) {
						String id = attributes.getValue("id");
						String idref = attributes.getValue("idref");
						String linearValue = attributes.getValue("linear");
						String properties = attributes.getValue("properties");

						// 以下スプレッドとViewport幅を解決するのに必要。
						String viewportProperties =
								OPFPackageDocument.this.viewportProperties;

						// A missing linear attribute or "yes" gives true; "no" or any other
						// spelling, such as "YES", gives false.
						boolean linear = (linearValue == null || linearValue.equals("yes"));
						// Itemrefs without an idref add nothing to the spine.
						if (idref != null) {
							ViewportProperties viewportProps = null;
							if (viewportProperties != null) {
								viewportProps = ViewportProperties.parse(viewportProperties);
							}
							// Only manifest items parsed before this itemref can be found. When no
							// renderable item exists, item is null and the image test below is
							// skipped.
							OPFItem item = findRenderableItem(idref);
							SpreadLayoutSpec layoutSpec;
							// These arguments are only defaults. An itemref property or a
							// document-wide meta value still overrides each of them inside
							// resolveSpreadLayout.
							if (prepaginatedOnly) {
								layoutSpec = resolveSpreadLayout(properties, viewportProps,
										SpreadLayoutSpec.RenditionLayout.PREPAGINATED,
										SpreadLayoutSpec.RenditionSpread.NONE,
										SpreadLayoutSpec.AccessScroll.BOTH,
										SpreadLayoutSpec.AccessOrientation.BOTH);
							} else {
								// 既定値を決め、meta要素とitemref要素のプロパティで上書きする
								SpreadLayoutSpec.RenditionLayout layoutMode =
										SpreadLayoutSpec.RenditionLayout.REFLOWABLE;

								SpreadLayoutSpec.RenditionSpread renditionSpreadMode =
										SpreadLayoutSpec.RenditionSpread.AUTO;

								SpreadLayoutSpec.AccessScroll accessScrollMode =
										SpreadLayoutSpec.AccessScroll.NONE;

								SpreadLayoutSpec.AccessOrientation accessOrientationMode =
										SpreadLayoutSpec.AccessOrientation.BOTH;

								// The default layout is chosen in this order: a viewport with a
								// positive width or height, then an image item, then the hint. For
								// example, an itemref pointing at an image/png item with no
								// viewport gets PREPAGINATED.
								if (viewportProps != null && (viewportProps.width > 0.0 || viewportProps.height > 0.0)) {
									//固定レイアウトと判断しなおす
									layoutMode = SpreadLayoutSpec.RenditionLayout.PREPAGINATED;
								} else
								if (item != null && isImageMediaType(item.mediaType)) {
									layoutMode = SpreadLayoutSpec.RenditionLayout.PREPAGINATED;
								} else
								if (prepaginatedHint) {
									layoutMode = SpreadLayoutSpec.RenditionLayout.PREPAGINATED;
								}

								// FULL maps to no spread and DOUBLE to a spread in both
								// orientations; AUTO keeps the AUTO default. An explicit
								// rendition:spread still takes priority.
								switch (pageSpread) {
									case FULL:  // single page
										renditionSpreadMode = SpreadLayoutSpec.RenditionSpread.NONE;
										break;
									case DOUBLE: // double page (facing spread)
										renditionSpreadMode = SpreadLayoutSpec.RenditionSpread.BOTH;
										break;
									default:
										break;
								}

								layoutSpec
								= resolveSpreadLayout(properties, viewportProps, layoutMode,
										renditionSpreadMode, accessScrollMode, accessOrientationMode);
							}

							// Itemrefs are appended in document order, which keeps the reading
							// order of the spine.
							OPFItemRef opfItemRef = new OPFItemRef(id, idref, linear, layoutSpec);
							spineItemRefs.add(opfItemRef);
						}
					}
				}
			});

			handler.handlers.add(new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					// The toc itemref gets the one-argument constructor, so it has a null id,
					// linear false and the default layout.
					if (localName.equals("spine")) {
						// NCX形式の目次ページの情報取得
						String tocId = attributes.getValue("toc");
						if (tocId != null) {
							tocItemRef = new OPFItemRef(tocId);
						}
						/* spineタグの"page-progression-direction"属性の読み取りとチェック
						 * <spine toc="ncx" page-progression-direction="rtl">
						 */
						String pageProgression = attributes.getValue("page-progression-direction");
						if (pageProgression != null) {
							// "ltr" and "rtl" are mapped to directions; any other value, such as
							// "default", gives null. A missing attribute leaves the field
							// unchanged.
							pageProgressionDirection = pageProgression.equals("ltr")?
									PageProgressionDirection.LEFT_TO_RIGHT :
										pageProgression.equals("rtl")?
												PageProgressionDirection.RIGHT_TO_LEFT :
													null;
						}
					}
				}
			});

			//解析実行
			parser.parse(in, handler);
		} catch (ParserConfigurationException e) {
			// A parser that cannot be configured is wrapped in an Error rather than reported as an
			// IOException.
			throw new Error(e);
		} catch (SAXException e) {
			// can be ignored
		} finally {
			// This runs after a normal parse, after an ignored SAXException (the fields keep
			// whatever the handlers stored before the error) and when an IOException propagates;
			// the stream is closed in each case.
			in.close();
		}
	}

	/** itemref要素のproperties属性とmeta要素の値から見開きレイアウト指定を決定する */
	private SpreadLayoutSpec resolveSpreadLayout(String properties,
			ViewportProperties viewport,
			SpreadLayoutSpec.RenditionLayout layoutMode,
			SpreadLayoutSpec.RenditionSpread renditionSpreadMode,
			SpreadLayoutSpec.AccessScroll accessScrollMode,
			SpreadLayoutSpec.AccessOrientation accessOrientationMode) {
		// Names without a prefix expand to the package vocabulary, so a bare "page-spread-left"
		// matches. Center is matched under the rendition vocabulary instead.
		boolean isLeftPageSpread =
				hasProperty("http://idpf.org/epub/vocab/package/#page-spread-left",
						properties);
		boolean isRightPageSpread =
				hasProperty("http://idpf.org/epub/vocab/package/#page-spread-right",
						properties);
		boolean isCenterPageSpread =
				hasProperty("http://www.idpf.org/vocab/rendition/#page-spread-center",
						properties);

		// 見開き時のサイドを取得
		SpreadLayoutSpec.PageSide pageSide =
				isLeftPageSpread ? SpreadLayoutSpec.PageSide.LEFT :
					isRightPageSpread ? SpreadLayoutSpec.PageSide.RIGHT :
						isCenterPageSpread ? SpreadLayoutSpec.PageSide.CENTER :
							SpreadLayoutSpec.PageSide.DEFAULT;

		// getPrefixedValue turns "rendition:orientation-landscape" into "landscape". The fallback
		// order is the itemref, then the meta rendition:orientation, then
		// layoutSpreadDeviceOrientation, then BOTH.
		SpreadLayoutSpec.DeviceOrientation deviceOrientationSpec = SpreadLayoutSpec.DeviceOrientation.parse(
				getPrefixedValue("http://www.idpf.org/vocab/rendition/#orientation", properties));

		if (deviceOrientationSpec == SpreadLayoutSpec.DeviceOrientation.UNDEFINED) {
			if (renditionOrientation != SpreadLayoutSpec.DeviceOrientation.UNDEFINED) {
				// meta要素(rendition)から読み取り
				deviceOrientationSpec = renditionOrientation;
			}
			else if (layoutSpreadDeviceOrientation != SpreadLayoutSpec.DeviceOrientation.UNDEFINED) {
				deviceOrientationSpec = layoutSpreadDeviceOrientation;
			} else {
				// 指定がなければ縦横とも可
				deviceOrientationSpec = SpreadLayoutSpec.DeviceOrientation.BOTH;
			}
		}

		// The layout is resolved in the same order as the other settings: the itemref value, then
		// the document meta, then the caller's default.
		SpreadLayoutSpec.RenditionLayout renderLayout =
				SpreadLayoutSpec.RenditionLayout.parse(getPrefixedValue("http://www.idpf.org/vocab/rendition/#layout", properties));

		// itemrefの指定、meta要素の値、既定値の順に優先
		if (renderLayout == SpreadLayoutSpec.RenditionLayout.UNDEFINED) {
			if (renditionLayout != SpreadLayoutSpec.RenditionLayout.UNDEFINED) {
				renderLayout = renditionLayout;
			} else {
				renderLayout = layoutMode;
			}
		}

		// If neither the itemref nor the meta gives a spread, the default chosen from pageSpread
		// by the caller is used.
		SpreadLayoutSpec.RenditionSpread renditionSpreadSpec =
				SpreadLayoutSpec.RenditionSpread.parse(getPrefixedValue("http://www.idpf.org/vocab/rendition/#spread", properties));

		if (renditionSpreadSpec == SpreadLayoutSpec.RenditionSpread.UNDEFINED) {
			if (renditionSpread != SpreadLayoutSpec.RenditionSpread.UNDEFINED) {
				renditionSpreadSpec = renditionSpread;
			} else {
				renditionSpreadSpec = renditionSpreadMode;
			}
		}

		// Access scroll and orientation use the same fallback order, ending with the caller's
		// defaults (NONE and BOTH in the reflowable branch).
		SpreadLayoutSpec.AccessScroll scroll =
				SpreadLayoutSpec.AccessScroll.parse(getPrefixedValue("http://www.access-company.com/2012/layout#scroll", properties));

		if (scroll == SpreadLayoutSpec.AccessScroll.UNDEFINED) {
			if (accessScroll != SpreadLayoutSpec.AccessScroll.UNDEFINED) {
				scroll = accessScroll;
			} else {
				scroll = accessScrollMode;
			}
		}

		SpreadLayoutSpec.AccessOrientation orientation =
				SpreadLayoutSpec.AccessOrientation.parse(getPrefixedValue("http://www.access-company.com/2012/layout#orientation", properties));

		if (orientation == SpreadLayoutSpec.AccessOrientation.UNDEFINED) {
			if (accessOrientation != SpreadLayoutSpec.AccessOrientation.UNDEFINED) {
				orientation = accessOrientation;
			} else {
				orientation = accessOrientationMode;
			}
		}

		// pageSpread is passed on unchanged as the current spread mode, and it is the same for
		// every itemref.
		return new SpreadLayoutSpec(pageSpread, pageSide, deviceOrientationSpec, viewport, renderLayout, renditionSpreadSpec, scroll, orientation);
	}

	/** プロパティ名の接頭辞に対応するURIを返す.
	 *  接頭辞がない場合は既定の語彙のURIを返す.
	 *  接頭辞が宣言されていない場合はnullを返す.
	 * @param prefixedName プロパティ名
	 * @return URIの文字列
	*/
	private String resolvePrefix(String prefixedName) {
		// The name is split at its first colon. A name without a colon maps to the package
		// vocabulary URI, and an undeclared prefix gives null from the map.
		int i = prefixedName.indexOf(':');

		return (i < 0 ? "http://idpf.org/epub/vocab/package/#" :
			namespacePrefixes.get(prefixedName.substring(0, i)));
	}

	/**
	 * For example, "rendition:layout-pre-paginated" gives "layout-pre-paginated", and a name
	 * without a colon is returned as it is.
	 */
	private static String getLocalName(String prefixedName) {
		int i = prefixedName.indexOf(':');
		return i < 0 ? prefixedName : prefixedName.substring(i + 1);
	}

	/**
	 * Returns the resolved URI followed by the local name. A null result for an undeclared prefix
	 * makes callers skip that name instead of matching it.
	 */
	private String expandPropertyName(String prefixedName) {
		String prefix = resolvePrefix(prefixedName);

		return (prefix == null) ? null : prefix + getLocalName(prefixedName);
	}

	/**
	 * プロパティ名が含まれているか確認する
	 *
	 * @param propertyURL 展開済みのプロパティ名
	 * @param properties 空白区切りのプロパティ名列
	 * @return 該当するプロパティ名があるか否か。
	 *           プロパティが指定されていない場合は常にfalseが返る
	 */
	private boolean hasProperty(String propertyURL, String properties) {
		// Compares each whitespace-separated name after expansion, using exact equality, and
		// returns at the first match. Leading whitespace yields an empty first token that expands
		// to the bare vocabulary URI, which matches no full property URI.
		boolean found = false;
		if (properties != null) {
			String[] props = properties.split("\\s+");
			for (String m : props) {
				String name = expandPropertyName(m);
				if (name != null
						&& name.contentEquals(propertyURL)) {
					return true;
				}
			}
		}
		return found;
	}

	/**
	 * "prefix-値"形式のプロパティの値を返す。
	 *
	 * @param prefix 展開済みのプロパティ名の前半部
	 * @param properties 空白区切りのプロパティ名列
	 * @return 該当プロパティの値。存在しない場合はnullが返る。
	 */
	private String getPrefixedValue(String prefix, String properties) {
		String value = null;
		// Appending "-" means the rendition layout URI plus "-" matches the expanded
		// "rendition:layout-pre-paginated", and the text after the dash, "pre-paginated", is
		// returned. The first matching name wins.
		prefix = prefix + "-";
		if (properties != null) {
			String[] props = properties.split("\\s+");
			for (String m : props) {
				String name = expandPropertyName(m);
				if (name != null
						&& name.startsWith(prefix)) {
					return name.substring(prefix.length());
				}
			}
		}
		return value;
	}

	/**
	 * Captures the text of elements with a given local name in any namespace. A non-null buf means
	 * a capture is in progress. The buf == null test keeps a nested element of the same name from
	 * restarting the capture, and text inside child elements is appended too.
	 */
	private abstract static class SimpleCharactorsHandler extends DefaultHandler {
		boolean enabled;
		private final String elementName;
		private StringBuffer buf;

		SimpleCharactorsHandler(String elementName) {
			this.elementName = elementName;
			this.enabled = true;
		}

		@Override
		public void startElement(String uri, String localName,
				String qName, Attributes attributes) throws SAXException {
			// enabled is checked only when a capture would start, so disabling a handler inside
			// handleText does not cut off a capture already running.
			if (enabled && (localName.equals(elementName)) && buf == null) {
				this.buf = new StringBuffer();
			}
		}
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			if (buf != null) {
				buf.append(ch, start, length);
			}
		}
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if (localName.equals(elementName)) {
				if (buf != null) {
					// Only space, newline, carriage return and tab are trimmed, and only at the
					// two ends. For example, "  Foo Bar\n" becomes "Foo Bar".
					handleText(buf.toString().replaceAll("^[ \\n\\r\\t]+|[ \\n\\r\\t]+$",""));
					buf = null;
				}
			}
		}

		protected abstract void handleText(String text);
	}

	/**
	 * Handles the text of meta elements whose expanded "property"
	 * matches the given property URI.
	 */
	abstract class MetaPropertyHandler extends SimpleCharactorsHandler {

		/**
		 * Capture starts only for elements whose expanded property attribute equals this URI
		 * exactly. The superclass still requires the local name "meta". The class is an inner
		 * class because expansion uses this document's prefix map.
		 */
		private final String propertyUri;
		public MetaPropertyHandler(String propertyUri) {
			super("meta");
			this.propertyUri = propertyUri;
		}
		@Override
		public void startElement(String uri, String localName,
				String qName, Attributes attributes) throws SAXException {
			String p = attributes.getValue("property");
			if (p != null) {
				String name = expandPropertyName(p);
				if (name != null
						&& name.contentEquals(propertyUri)) {
					super.startElement(uri, localName, qName, attributes);
				}
			}
		}
	}

	/* access:接頭辞を持つmeta要素の名前と値を取得するためのハンドラー */
	abstract class ACCESSMetaPropertyHandler extends SimpleCharactorsHandler {
		/**
		 * Set to the local name of the latest element that has a property attribute, with any
		 * prefix. For example, "access:scroll" gives the key "scroll". It is cleared once its
		 * value has been handed on.
		 */
		String propertyName = null;

		public ACCESSMetaPropertyHandler() {
			super("meta");
		}

		@Override
		public void startElement(String uri, String localName,
				String qName, Attributes attributes) throws SAXException {

			String p = attributes.getValue("property");

			if (p != null) {
				propertyName = getLocalName(p);

				// Only the prefix's URI is compared, so unprefixed names, which resolve to the
				// package vocabulary, and names with other prefixes never start a capture.
				String name = resolvePrefix(p); // namespaceに切り替わります
				if (name != null
						&& name.contentEquals("http://www.access-company.com/2012/layout#")) {
					super.startElement(uri, localName, qName, attributes);
				}
			}
		}

		@Override
		protected final void handleText(String text) {
			if (propertyName != null) {
				// valueを返す。
				handleMetaValue(propertyName, text);
				propertyName = null;
			}
		}

		protected abstract void handleMetaValue(String name, String value);
	}

	/** OPFファイル上の個々のitemref要素に対するクラス */
	public static class OPFItemRef {
		final String id;
		final String idref;
		private final boolean linear;
		final SpreadLayoutSpec layoutSpec;

		/**
		 * Used for the spine's toc reference: no id, not linear, and the default layout.
		 */
		public OPFItemRef(String idref) {
			this(null, idref, false, SpreadLayoutSpec.DEFAULT);
		}

		public OPFItemRef(String id, String idref, boolean linear, SpreadLayoutSpec layoutSpec) {
			this.id = id;
			this.idref = idref;
			this.linear = linear;
			this.layoutSpec = layoutSpec;
		}
	}

	/** OPFファイル上の各アイテム(孫要素)に対するクラス */
	public static class OPFItem {
		final String id;
		final String mediaType;
		final String href;
		private final String fallbackId;

		public OPFItem(String id, String mediaType, String href, String fallbackId) {
			this.id = id;
			this.mediaType = mediaType;
			this.href = href;
			this.fallbackId = fallbackId;
		}
	}

	/**
	 * Only these five callbacks are forwarded. Other DefaultHandler callbacks, such as
	 * ignorableWhitespace, do not reach the handlers in the list.
	 */
	private static class ChainedHandler extends DefaultHandler {
		/* package */ List<DefaultHandler> handlers = new ArrayList<DefaultHandler>();

		private ChainedHandler() {}
		@Override
		public void startDocument() throws SAXException {
			for (DefaultHandler handler : handlers) {
				handler.startDocument();
			}
		}
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			for (DefaultHandler handler : handlers) {
				handler.startElement(uri, localName, qName, attributes);
			}
		}
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			for (DefaultHandler handler : handlers) {
				handler.endElement(uri, localName, qName);
			}
		}
		@Override
		public void endDocument() throws SAXException {
			for (DefaultHandler handler : handlers) {
				handler.endDocument();
			}
		}
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			for (DefaultHandler handler : handlers) {
				handler.characters(ch, start, length);
			}
		}
	}

	/**
	 * Resolves the itemref's idref through the fallback chain, so the result may be null or may be
	 * a different item than the one idref names.
	 */
	public final OPFItem getItem(OPFItemRef spineItem) {
		return findRenderableItem(spineItem.idref);
	}

	/**
	 * Walks the fallback chain from idref and returns the first item whose type is XHTML, DTBook,
	 * OEB1 document, PDF or a listed image type. For example, an item of another type whose
	 * fallback is an XHTML item yields the XHTML item. It returns null when idref is unknown, the
	 * chain ends or the chain loops.
	 */
	public final OPFItem findRenderableItem(String idref) {
		// fallbackを辿り、表示可能な最初のアイテムを返す
		FallbackChainIterator iter = new FallbackChainIterator(idref);
		OPFItem item;

		while (iter.hasNext()) {
			item = iter.nextItem();
			String mt = item.mediaType;
			if (mt.equals("application/xhtml+xml") ||
					mt.equals("application/x-dtbook+xml") ||
					mt.equals("text/x-oeb1-document") ||
					mt.equals("application/pdf") ||
					isImageMediaType(mt)) {
				return item;
			}
		}

		return null;
	}

	/**
	 * The match is exact and case-sensitive, so any spelling other than these four strings is not
	 * treated as an image.
	 */
	private static boolean isImageMediaType(String mt) {
		return mt.equals("image/jpeg")
				||
				mt.equals("image/png")
				||
				mt.equals("image/gif")
				||
				mt.equals("image/svg+xml");
	}

	/**
	 * The formats are tried from the most to the least specific. DateFormat.parse(String) may stop
	 * before the end of the string, so a shorter pattern can accept a longer value and ignore the
	 * rest of it.
	 */
	private static final DateFormat[] dateFormats = {
		new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz"),
		new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"),
		new SimpleDateFormat("yyyy-MM-dd'T'HH:mm"),
		new SimpleDateFormat("yyyy-MM-dd'T'HH"),
		new SimpleDateFormat("yyyy-MM-dd"),
		new SimpleDateFormat("yyyy-MM"),
		new SimpleDateFormat("yyyy")
	};

	/**
	 * Returns the first successful parse, or null when no pattern accepts the text, for example
	 * for an empty string.
	 */
	private static Date parseDate(String dateString) {
		for (DateFormat format : dateFormats) {
			try {
				return format.parse(dateString);
			} catch (ParseException e) {
				continue;
			}
		}
		return null;
	}

	/**
	 * visitedIds holds every id already reached, and current is the item the next call will
	 * return.
	 */
	class FallbackChainIterator implements Iterator {
		private final Set<String> visitedIds = new HashSet<String>();
		private OPFItem current;

		@Override
		public Object next() {
			return nextItem();
		}

		/* package */ FallbackChainIterator(String idref) {
			// The starting id is marked as visited so that a fallback pointing back to it ends the
			// walk. An unknown idref leaves current null, so hasNext is false at once.
			this.visitedIds.add(idref);
			this.current = itemsById.get(idref);
		}

		@Override
		public boolean hasNext() {
			return this.current != null;
		}

		/**
		 * Returns current and moves on to its fallback. The walk stops when the fallback is null,
		 * already visited or not in the manifest. For example, with a falling back to b and b to
		 * a, the calls return a, then b, then nothing.
		 */
		public final OPFItem nextItem() {
			OPFItem item = null;
			OPFItem current = this.current;
			if (current != null) {
				item = current;
				String nextId = item.fallbackId;
				// 循環しているfallbackは辿らない
				boolean cyclic = visitedIds.contains(nextId);
				if (nextId != null && !cyclic) {
					this.current = itemsById.get(nextId);
					visitedIds.add(nextId);
				} else {
					this.current = null;
				}
			}
			return item;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}
}

/*
 * Reads an XHTML navigation document with a SAX handler and adds one NavigationList per nav
 * element to a list the caller supplies. Inside a nav, h1–h6 text forms the list title. Each
 * outermost a or span becomes an item, and a reusable builder gathers its text, href, level from
 * the open ol count, epub:type values and hidden flag. Ruby rp and rt text is skipped and img alt
 * text counts as text. HiddenHandler sees every element first, so it can tell whether the current
 * one lies under a hidden attribute.
 */
package com.talbeza.util.epub;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.talbeza.util.epub.EPUBPublication.NavigationItem;
import com.talbeza.util.epub.EPUBPublication.NavigationList;
import com.talbeza.util.epub.EPUBPublicationImpl.NavigationItemImpl;
import com.talbeza.util.epub.EPUBPublicationImpl.NavigationListImpl;

/**
 * XHTMLファイルのナビゲーションドキュメントを解析する.
 * 
 */
class NavigationDocumentParser {

	static final class Handler extends DefaultHandler {

		private final URIFilter uriFilter;
		/**
		 * Receives each finished list as its nav closes; the handler only appends to it.
		 */
		private final List<? super NavigationList> navLists;

		private boolean inNav = false;
		private boolean inText = false;
		private int listDepth = 0;
		/**
		 * Open rp and rt counts inside a nav; while either is positive, text and alt values are
		 * ignored.
		 */
		private int rpDepth = 0;
		private int rtDepth = 0;
		/**
		 * Count of open a or span elements inside a nav; only the outermost one starts and
		 * finishes an item.
		 */
		private int anchorDepth = 0;
		private final NavigationListBuilder listBuilder = new NavigationListBuilder();
		private final NavigationItemBuilder itemBuilder = new NavigationItemBuilder();
		private final HiddenHandler hiddenHandler = new HiddenHandler();

		public Handler(
			final URIFilter uriFilter, final List<? super NavigationList> navLists)
		{

			this.uriFilter = uriFilter;
			this.navLists = navLists;

		}

		@Override
		public final void startElement(final String uri, final String localName, final String qName, final Attributes att)
			throws SAXException
		{

			// Runs first and for every namespace, so the hidden state already covers this element
			// when an anchor reads it.
			hiddenHandler.startElement(uri, localName, qName, att);
			if (uri.contentEquals("http://www.w3.org/1999/xhtml")) {
				if (localName.length() == 2 && localName.charAt(0) == 'h' && localName.charAt(1) >= '1' && localName.charAt(1) <= '6') {
					if (inNav) {
						inText = true;
						// Separates multiple headings; the title is trimmed on build, so a single
						// heading gains no leading break.
						listBuilder.appendTitle("\n");
					}
				} else if (localName.contentEquals("a")) {
					startAnchor(att);
				} else if (localName.contentEquals("img")) {
					final String alt = att.getValue("alt");
					if (alt != null && rpDepth <= 0 && rtDepth <= 0) {
						if (inText) {
							listBuilder.appendTitle(alt);
						} else if (anchorDepth > 0) {
							itemBuilder.text.append(alt);
						}
					}
				} else if (localName.contentEquals("nav")) {
					inNav = true;
					inText = false;
					listDepth = 0;
					anchorDepth = 0;
					// Each nav starts from a clean state. Types come from the whitespace-separated
					// epub:type value, e.g. " toc  landmarks" trims and splits into toc and
					// landmarks.
					listBuilder.reset();
					String typeValue =
						att.getValue("http://www.idpf.org/2007/ops", "type");
					listBuilder.setTypes((typeValue == null) ? null : WHITESPACE.split(typeValue.trim()));
				} else if (localName.contentEquals("ol")) {
					if (inNav) listDepth++;
				} else if (localName.contentEquals("rp")) {
					if (inNav) rpDepth++;
				} else if (localName.contentEquals("rt")) {
					if (inNav) rtDepth++;
				} else if (localName.contentEquals("span")) {
					startAnchor(att);
				}
			}

		}

		private void startAnchor(final Attributes att) {
			if (inNav) {
				// The post-increment tests the depth before this element. A nested anchor supplies
				// an href only when the outer one had none, and its text joins the outer item.
				if (anchorDepth++ > 0) {
					if (itemBuilder.href == null) {
						final String href = att.getValue("href");
						itemBuilder.setHref(resolveUri(href));
					}
				} else {
					itemBuilder.reset();
					String typeValue =
						att.getValue("http://www.idpf.org/2007/ops", "type");
					itemBuilder.setTypes((typeValue == null) ? null : WHITESPACE.split(typeValue.trim()));
					final String href = att.getValue("href");
					itemBuilder.setHref(resolveUri(href));
					// listDepth counts open ol elements: nav > ol > li > a gives level 0, an a
					// inside a nested ol gives level 1, and an anchor outside any ol is clamped to
					// 0.
					itemBuilder.setLevel(Math.max(listDepth - 1, 0));
					itemBuilder.setHidden(hiddenHandler.isHidden());
				}
			}
		}

		/**
		 * A missing attribute gives null, while a value the filter maps to null becomes the empty
		 * URI.
		 */
		private URI resolveUri(final String s) {
			if (s == null) return null;
			final URI uri = uriFilter.filter(s);
			return (uri != null) ? uri : EMPTY_URI;
		}

		@Override
		public final void characters(final char[] ch, final int start, final int length)
			throws SAXException
		{

			if (rpDepth <= 0 && rtDepth <= 0) {
				// Inside a heading, text goes to the title even if an anchor is also open.
				if (inText) {
					listBuilder.title.append(ch, start, length);
				} else if (anchorDepth > 0) {
					itemBuilder.text.append(ch, start, length);
				}
			}

		}

		@Override
		public final void endElement(
			final String uri, final String localName, final String qName) throws SAXException
		{

			hiddenHandler.endElement(uri, localName, qName);
			if (uri.contentEquals("http://www.w3.org/1999/xhtml")) {
				if (localName.length() == 2 && localName.charAt(0) == 'h' && localName.charAt(1) >= '1' && localName.charAt(1) <= '6') {
					inText = false;
				} else if (localName.contentEquals("a")) {
					endAnchor();
				} else if (localName.contentEquals("nav")) {
					if (inNav) {
						inNav = false;
						// Only a nav that startElement actually opened produces a list.
						navLists.add(listBuilder.build());
					}
				} else if (localName.contentEquals("ol")) {
					listDepth--;
				} else if (localName.contentEquals("rp")) {
					if (inNav) rpDepth--;
				} else if (localName.contentEquals("rt")) {
					if (inNav) rtDepth--;
				} else if (localName.contentEquals("span")) {
					endAnchor();
				}
			}

		}

		private void endAnchor() {
			// Only the end of the outermost anchor turns the gathered text and href into an item.
			if (anchorDepth > 0 && --anchorDepth == 0) {
				listBuilder.addItem(itemBuilder.build());
			}
		}

	}

	private static final URI EMPTY_URI = URI.create("");
	private static final Pattern WHITESPACE = Pattern.compile("\\s+");

	final SAXParser saxParser;

	public NavigationDocumentParser() throws SAXException {
		final SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		// external entities are not resolved in untrusted documents
		try {
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// feature not supported by this parser
		}
		try {
			this.saxParser = spf.newSAXParser();
		} catch (ParserConfigurationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Reports whether the current element is, or lies inside, an element with a hidden attribute
	 * of any value. depth counts elements opened since that element, so the flag clears only when
	 * that element closes.
	 */
	private static final class HiddenHandler extends DefaultHandler {

		private boolean hidden = false;
		private int depth = 0;

		public final boolean isHidden() {
			return hidden;
		}

		@Override
		public final void startElement(
			final String uri, final String localName, final String qName, final Attributes att)
			throws SAXException
		{

			if (hidden) {
				depth++;
			} else if (att.getValue("hidden") != null) {
				hidden = true;
				depth = 1;
			}

		}

		@Override
		public final void endElement(
			final String uri, final String localName, final String qName)
			throws SAXException
		{

			if (hidden) {
				assert depth > 0;
				if (--depth == 0) {
					hidden = false;
				}
			}

		}

	}

	private static final class NavigationItemBuilder {

		final StringBuilder text = new StringBuilder();
		int level = 0;
		URI href = null;
		List<String> types = null;
		boolean hidden = false;

		public final void reset() {
			text.setLength(0);
			href = null;
			level = 0;
			types = null;
			hidden = false;
		}

		public final void setLevel(final int level) {
			if (level < 0) throw new IllegalArgumentException();
			this.level = level;
		}

		public final void setHref(final URI href) {
			this.href = href;
		}

		public final void setTypes(final String[] types) {
			this.types = (types != null) ? Arrays.asList(types) : null;
		}

		public final void setHidden(final boolean hidden) {
			this.hidden = hidden;
		}

		/**
		 * The item text is kept as gathered, untrimmed, unlike list titles.
		 */
		public final NavigationItem build() {
			String title = text.toString();
			return new NavigationItemImpl(title, href, level, types, hidden);
		}

	}

	private static final class NavigationListBuilder {

		final StringBuilder title = new StringBuilder();
		final List<NavigationItem> items = new ArrayList<NavigationItem>();
		List<String> types = null;

		public final void reset() {
			title.setLength(0);
			items.clear();
			types = null;
		}

		public final void appendTitle(final CharSequence s) {
			title.append(s);
		}

		public final void addItem(final NavigationItem item) {
			items.add(item);
		}

		public final void setTypes(final String[] types) {
			this.types = (types != null) ? Arrays.asList(types) : null;
		}

		public final NavigationList build() {
			// An empty title is reported as null; a title of only whitespace, such as the single
			// break from an empty heading, trims to "".
			String s = (title.length() == 0) ? null : title.toString().trim();
			return new NavigationListImpl(s, items, types);
		}

	}

}

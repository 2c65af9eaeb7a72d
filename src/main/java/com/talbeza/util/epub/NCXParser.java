/*
 * Turns an NCX navigation map into a flat list of NavPoint values in document order. A SAX handler
 * reuses one builder for the current point and one for the current label. Starting a navPoint
 * flushes any point that is still open, so a parent is emitted before its children, and the
 * nesting is kept only as each point's depth. Content src values pass through the URIFilter. The
 * outer class sets up a namespace-aware SAX parser with external entities turned off and holds it
 * together with the filter.
 */
package com.talbeza.util.epub;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.talbeza.util.epub.NCX.NavLabel;
import com.talbeza.util.epub.NCX.NavPoint;

/**
 * ナビゲーションリストを解析する.
 * 
 */
final class NCXParser {

	static final class ParserHandler extends DefaultHandler {

		private static final String NCX_NS =
			"http://www.daisy.org/z3986/2005/ncx/";

		private final URIFilter uriFilter;
		/**
		 * Number of navPoint elements currently open; a top-level point gets 0 and its child gets
		 * 1.
		 */
		private int depth = 0;

		final List<NavPoint> navPoints = new ArrayList<NavPoint>();
		private final NavPointBuilder currentPoint = new NavPointBuilder();
		private boolean pointOpen = false;
		private final NavLabelBuilder labelBuilder = new NavLabelBuilder();
		private boolean inLabel = false;

		public ParserHandler(final URIFilter uriFilter) {
			this.uriFilter = uriFilter;
		}

		@Override
		public final void startElement(
			final String uri, final String localName, final String qName,
			final Attributes att)
			throws SAXException
		{

			if (uri.contentEquals(NCX_NS)) {
				if (localName.contentEquals("navPoint")) {
					// Emits the enclosing point, if it is still open, before the builder is reset
					// for this one, so a parent's label and content must come before its first
					// child.
					flushNavPoint();
					pointOpen = true;
					currentPoint.reset();
					currentPoint.setDepth(depth);
					currentPoint.setPlayOrder(parsePlayOrder(att));
					depth++;
				} else if (localName.contentEquals("navLabel")) {
					inLabel = true;
					labelBuilder.language = null;
					labelBuilder.text.setLength(0);
					// Read by qualified name, so only the literal xml:lang spelling is found.
					labelBuilder.language = att.getValue("xml:lang");
				} else if (localName.contentEquals("content")) {
					String val = att.getValue("src");
					final URI href;
					if (val == null) {
						href = null;
					} else {
						href = uriFilter.filter(val);
					}
					// A missing src, or one the filter maps to null, is stored as the empty URI
					// because setContent rejects null.
					currentPoint.setContent((href != null) ? href : NCXParser.EMPTY_URI);
				}
			}

		}

		private void flushNavPoint() {
			if (pointOpen) {
				navPoints.add(currentPoint.build());
				pointOpen = false;
			}
		}

		/**
		 * Returns playOrder when it is a positive integer and 1 otherwise: "5" gives 5, while a
		 * missing value, "abc", "0" or "-3" each give 1. This keeps setPlayOrder from throwing.
		 */
		private static int parsePlayOrder(final Attributes att) {
			String s = att.getValue("playOrder");
			int n;
			if (s != null) {
				try {
					n = Integer.parseInt(s);
				} catch (NumberFormatException e) {
					n = 1;
				}
			} else {
				n = 1;
			}
			if (n > 0) {
				return n;
			} else {
				return 1;
			}
		}

		@Override
		public final void endElement(
			final String uri, final String localName, final String qName)
			throws SAXException
		{

			if (uri.contentEquals(NCX_NS)) {
				if (localName.contentEquals("navPoint")) {
					flushNavPoint();
					// The guard keeps unmatched end tags from driving depth below zero, which
					// setDepth would reject.
					if (depth > 0) depth--;
				} else if (localName.contentEquals("navLabel")) {
					if (inLabel) {
						currentPoint.addLabel(labelBuilder.build());
						inLabel = false;
					}
				}
			}

		}

		@Override
		public final void characters(final char[] ch, final int start, final int length)
			throws SAXException
		{

			// SAX may split text across several calls, so it is appended here and trimmed only
			// when the label is built.
			if (inLabel) {
				labelBuilder.text.append(ch, start, length);
			}

		}

	}

	private static final class NavPointBuilder {

		int depth;
		int playOrder;
		final List<NavLabel> labels = new ArrayList<NavLabel>(1);
		URI content;

		public NavPointBuilder() {
			reset();
		}

		public final void reset() {
			depth = 0;
			playOrder = 1;
			labels.clear();
			content = EMPTY_URI;
		}

		public final void setDepth(final int depth) {
			if (depth < 0) throw new IllegalArgumentException();
			this.depth = depth;
		}

		public final void setPlayOrder(final int playOrder) {
			if (playOrder <= 0) throw new IllegalArgumentException();
			this.playOrder = playOrder;
		}

		public final void addLabel(final NavLabel label) {
			labels.add(label);
		}

		public final void setContent(final URI content) {
			if (content == null) throw new NullPointerException();
			this.content = content;
		}

		/**
		 * Copies the labels so the built point is not changed when reset clears the list for the
		 * next navPoint.
		 */
		public final NavPoint build() {
			return new NavPoint(depth, playOrder,
				Collections.unmodifiableList(new ArrayList<NavLabel>(labels)),
				content);
		}

	}

	private static final class NavLabelBuilder {

		String language;
		final StringBuilder text = new StringBuilder();

		public final NavLabel build() {
			return new NavLabel(language, text.toString().trim());
		}

	}

	private static final URI EMPTY_URI = URI.create("");

	final SAXParser saxParser;
	final URIFilter uriFilter;

	public NCXParser(final URIFilter uriFilter) throws SAXException {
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
			// A default SAX parser setup is expected to succeed.
			throw new AssertionError(e);
		}
		this.uriFilter = uriFilter;
	}

}

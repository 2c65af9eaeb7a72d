/*
 * Holds an immutable set of layout settings for pagination. Callers set the public fields of
 * Builder, which start at defaults, and the private constructor copies and checks them. When the
 * builder has a pageViewType, the constructor overrides the layout mode, the author style and font
 * flags, the page side and spreads with fixed values, and resolves the view type against the
 * vertical flag; otherwise it copies the builder's choices. equals and hashCode cover every field,
 * so two parameters match only when all settings agree.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.util.epub.SpreadLayoutSpec;

/**
 * 段組み処理のためのパラメータ
 */
public final class PaginationParameter {
	public static final BookEPUB.FontFace defaultFontFace = BookEPUB.FontFace.AUTHOR;
	public static final BookEPUB.LayoutMode defaultLayoutMode = BookEPUB.LayoutMode.REFLOWABLE;
	public static final SpreadLayoutSpec.PageSide defaultPageSide = SpreadLayoutSpec.PageSide.DEFAULT;
	/**
	 * The default view type is null, which takes the constructor path that keeps the builder's own
	 * layout settings.
	 */
	public static final BookEPUB.OMFPageViewType defaultPageViewType = null;

	public final int width;
	public final int height;
	/**
	 * Filled from Builder.vertical, not from a builder field of the same name.
	 */
	public final boolean singlePage;
	public final int fontSize;
	public final BookEPUB.FontFace fontFace;
	public final String language;
	public final String standardFontFamily;
	public final String userStyleSheetReflowable;
	public final String userStyleSheetPrepaginated;
	public final int marginTop;
	public final int marginBottom;
	public final int marginLeft;
	public final int marginRight;
	public final boolean useSpreads;
	public final boolean useAuthorStyle;
	public final int headerTextSize;
	public final SpreadLayoutSpec.PageSide pageSide;
	public final BookEPUB.LayoutMode layoutMode;
	public final BookEPUB.OMFPageViewType pageViewType;
	public final boolean ignoreAuthorFonts;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PaginationParameter)) {
			return false;
		}
		PaginationParameter parameter = (PaginationParameter)o;
		// String fields are compared with equals without null checks, which relies on the
		// constructor rejecting null for them. pageViewType is compared by identity, so two nulls
		// count as equal.
		return parameter != null && width == parameter.width && height == parameter.height
			&& singlePage == parameter.singlePage && fontSize == parameter.fontSize
			&& fontFace == parameter.fontFace
			&& language.equals(parameter.language)
			&& standardFontFamily.equals(parameter.standardFontFamily)
			&& this.layoutMode == parameter.layoutMode
			&& ignoreAuthorFonts == parameter.ignoreAuthorFonts
			&& useAuthorStyle == parameter.useAuthorStyle
			&& this.pageSide == parameter.pageSide
			&& this.pageViewType == parameter.pageViewType
			&& userStyleSheetReflowable.equals(parameter.userStyleSheetReflowable)
			&& userStyleSheetPrepaginated.equals(parameter.userStyleSheetPrepaginated)
			&& marginTop == parameter.marginTop && marginBottom == parameter.marginBottom
			&& marginLeft == parameter.marginLeft && marginRight == parameter.marginRight
			&& useSpreads == parameter.useSpreads && headerTextSize == parameter.headerTextSize;
	}

	@Override
	public int hashCode() {
		int hash;
		// Shift binds tighter than XOR, so this is (width << 16) ^ height. For 600 by 800 it is
		// 39321600 ^ 800 = 39322400, because the low 16 bits of the shifted width are zero.
		hash = width << 16 ^ height;
		// Each step multiplies by 7 and then XORs in the next field, so the order of the fields
		// affects the result.
		hash *= 7;
		hash ^= Boolean.valueOf(singlePage).hashCode();
		hash *= 7;
		hash ^= fontSize;
		hash *= 7;
		hash ^= fontFace.hashCode();
		hash *= 7;
		hash ^= language.hashCode();
		hash *= 7;
		hash ^= standardFontFamily.hashCode();
		hash *= 7;
		hash ^= layoutMode.hashCode();
		hash *= 7;
		hash ^= Boolean.valueOf(ignoreAuthorFonts).hashCode();
		hash *= 7;
		hash ^= Boolean.valueOf(useAuthorStyle).hashCode();
		hash *= 7;
		hash ^= pageSide.hashCode();
		hash *= 7;
		// pageViewType is the only reference field that may be null after construction, so it
		// contributes 0 in that case.
		hash ^= pageViewType == null ? 0 : pageViewType.hashCode();
		hash *= 7;
		hash ^= userStyleSheetReflowable.hashCode();
		hash *= 7;
		hash ^= userStyleSheetPrepaginated.hashCode();
		hash *= 7;
		hash ^= marginTop;
		hash *= 7;
		hash ^= marginBottom;
		hash *= 7;
		hash ^= marginLeft;
		hash *= 7;
		hash ^= marginRight;
		hash *= 7;
		hash ^= Boolean.valueOf(useSpreads).hashCode();
		hash *= 7;
		hash ^= headerTextSize;
		return hash;
	}

	public int getSpreadWidth() {
		// A single page spans the view width; otherwise two pages sit side by side, so a width of
		// 600 gives 1200.
		return singlePage ? width : width * 2;
	}

	/**
	 * Any of the seven reference settings left null throws NullPointerException before any field
	 * is set; pageViewType may be null.
	 */
	private PaginationParameter(Builder builder) {
		if (builder.fontFace == null) throw new NullPointerException("fontFace");
		if (builder.language == null) throw new NullPointerException("fontSet");
		if (builder.standardFontFamily == null) throw new NullPointerException("standardFontFamily");
		if (builder.layoutMode == null) throw new NullPointerException("layoutMode");
		if (builder.defaultPageSide == null) throw new NullPointerException("defaultPageSide");
		if (builder.userStyleSheetReflowable == null) throw new NullPointerException("userStyleSheetLocationReflowable");
		if (builder.userStyleSheetPrepaginated == null) throw new NullPointerException("userStyleSheetLocationPrepaginated");
		width = builder.width;
		height = builder.height;
		singlePage = builder.vertical;
		fontSize = builder.fontSize;
		fontFace = builder.fontFace;
		language = builder.language;
		standardFontFamily = builder.standardFontFamily;
		userStyleSheetReflowable = builder.userStyleSheetReflowable;
		userStyleSheetPrepaginated = builder.userStyleSheetPrepaginated;
		marginTop = builder.marginTop;
		marginBottom = builder.marginBottom;
		marginLeft = builder.marginLeft;
		marginRight = builder.marginRight;
		headerTextSize = builder.headerTextSize;

		// Without a page view type, the builder's layout choices are kept as given.
		if (builder.pageViewType == null) {
			this.layoutMode = builder.layoutMode;
			this.ignoreAuthorFonts = builder.ignoreAuthorFonts;
			this.useAuthorStyle = builder.useAuthorStyle;
			this.pageSide = builder.defaultPageSide;
			this.pageViewType = null;
			this.useSpreads = builder.useSpreads;
		} else {
			// With a page view type, layout is fixed to adjoined pre-paginated, centered, without
			// spreads, and both author styles and the ignore-fonts option are off, whatever the
			// builder held.
			this.layoutMode = BookEPUB.LayoutMode.PREPAGINATED_ADJOINED;
			this.ignoreAuthorFonts = false;
			this.useAuthorStyle = false;
			this.pageSide = SpreadLayoutSpec.PageSide.CENTER;
			this.pageViewType = builder.resolvePageViewType();
			this.useSpreads = false;
		}
	}

	public static final class Builder {
		public int width;
		public int height;
		public boolean vertical;
		/**
		 * These defaults apply when a caller leaves a field untouched; width and height start at
		 * 0.
		 */
		public int fontSize = 125;
		public BookEPUB.FontFace fontFace = defaultFontFace;
		public String language = "ja";
		public String standardFontFamily = "sans-serif";
		public BookEPUB.LayoutMode layoutMode = defaultLayoutMode;
		public boolean ignoreAuthorFonts = false;
		public boolean useAuthorStyle = true;
		public SpreadLayoutSpec.PageSide defaultPageSide = PaginationParameter.defaultPageSide;
		public BookEPUB.OMFPageViewType pageViewType = defaultPageViewType;
		public String userStyleSheetReflowable = "";
		public String userStyleSheetPrepaginated = "";
		public int marginTop = 24;
		public int marginBottom = 24;
		public int marginLeft = 10;
		public int marginRight = 10;
		public boolean useSpreads = true;
		public int headerTextSize = -1;

		public PaginationParameter build() {
			return new PaginationParameter(this);
		}

		/**
		 * Returns null when no view type is set. When the type's portrait flag differs from
		 * vertical, it asks fromFlags for a replacement built from vertical and the negated
		 * doublePage flag; otherwise it returns the type unchanged.
		 */
		public BookEPUB.OMFPageViewType resolvePageViewType() {
			BookEPUB.OMFPageViewType type;
			if (pageViewType == null) {
				type = null;
			} else {
				type = pageViewType;
				if (vertical != type.portrait) {
					type = BookEPUB.OMFPageViewType.fromFlags(vertical, !type.doublePage);
				}
			}
			return type;
		}
	}
}

/*
 * Holds the immutable inputs a renderer needs: the renderer type, a main and an optional secondary
 * source, the view size, the orientation, and font and style settings. Instances are compared
 * field by field through matches, which equals uses, and hashCode mixes the same fields.
 * secondaryLocation is the only field compared with null-safe equality, and it is left out of the
 * hash when null.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.Size2D;
import com.talbeza.guava.base.Objects;

/**
 * レンダリングのためのパラメータ列
 */
public final class RenderingParameter {
	public final String sourceLocation;	//本体の位置
	public final String secondaryLocation;	//補助レイヤー (WebView レイヤーなど) の位置
	public final RendererType type;
	public final int width;
	public final int height;
	public final boolean vertical;
	public final int fontSize;
	public final BookEPUB.FontFace fontFace;
	public final String language;
	public final String fontFamily;
	public final String styleSheetLocation;
	public final int headerTextSize;

	public enum RendererType {
		WEBVIEW, PDF
	}

	public RenderingParameter(RendererType type, String sourceLocation, String secondaryLocation, int width, int height, boolean vertical, int fontSize, BookEPUB.FontFace fontFace, String language, String fontFamily, String styleSheetLocation, int headerTextSize) {
		// Only these four references are checked. language and fontFamily are not, yet matches and
		// hashCode call methods on them.
		if (type == null || sourceLocation == null || fontFace == null || styleSheetLocation == null) throw new NullPointerException();
		this.type = type;
		this.sourceLocation = sourceLocation;
		this.secondaryLocation = secondaryLocation;
		this.width = width;
		this.height = height;
		this.vertical = vertical;
		this.fontSize = fontSize;
		this.fontFace = fontFace;
		this.language = language;
		this.fontFamily = fontFamily;
		this.styleSheetLocation = styleSheetLocation;
		this.headerTextSize = headerTextSize;
	}

	/**
	 * Takes width and height from viewSize, which must be non-null.
	 */
	public RenderingParameter(RendererType type, String sourceLocation, String secondaryLocation, Size2D viewSize, boolean vertical, int fontSize, BookEPUB.FontFace fontFace, String language, String fontFamily, String styleSheetLocation, int headerTextSize) {
		this(type, sourceLocation, secondaryLocation, viewSize.width, viewSize.height, vertical, fontSize, fontFace, language, fontFamily, styleSheetLocation, headerTextSize);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RenderingParameter && matches((RenderingParameter)o);
	}

	/**
	 * Returns false for null. Only secondaryLocation is compared null-safely, and contentEquals
	 * between two Strings agrees with equals.
	 */
	public boolean matches(RenderingParameter parameter) {
		return parameter != null
			&& type == parameter.type
			&& sourceLocation.contentEquals(parameter.sourceLocation)
			&& Objects.equal(secondaryLocation, parameter.secondaryLocation)
			&& width == parameter.width
			&& height == parameter.height
			&& vertical == parameter.vertical
			&& fontSize == parameter.fontSize
			&& fontFace == parameter.fontFace
			&& language.equals(parameter.language)
			&& fontFamily.equals(parameter.fontFamily)
			&& styleSheetLocation.contentEquals(parameter.styleSheetLocation)
			&& headerTextSize == parameter.headerTextSize;
	}

	@Override
	public int hashCode() {
		int hash;
		hash = type.hashCode();
		hash *= 7;
		hash ^= sourceLocation.hashCode();
		hash *= 7;
		// A null secondaryLocation adds nothing before the multiply, which matches Objects.equal
		// treating two nulls as equal.
		if (secondaryLocation != null) {
			hash ^= secondaryLocation.hashCode();
		}
		hash *= 7;
		// Same packing as (width << 16) ^ height; for example, 600 by 800 gives 39322400.
		hash ^= width << 16 ^ height;
		hash *= 7;
		hash ^= Boolean.valueOf(vertical).hashCode();
		hash *= 7;
		hash ^= fontSize;
		hash *= 7;
		hash ^= fontFace.hashCode();
		hash *= 7;
		hash ^= language.hashCode();
		hash *= 7;
		hash ^= fontFamily.hashCode();
		hash *= 7;
		hash ^= styleSheetLocation.hashCode();
		hash *= 7;
		hash ^= headerTextSize;
		return hash;
	}
}

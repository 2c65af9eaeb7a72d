/*
 * Holds the per-book display settings: main and bold fonts, a text scale kept within fixed bounds,
 * and integer layout type, binding and blank level. The copy constructor reads every setting
 * through the getters. The two HBFont references are shared with the source form, not duplicated,
 * so changing a font object affects both forms.
 */
package jp.co.sydatra.ebook.core.common.config;

public class HBBookForm {
	/**
	 * Upper and lower bounds that setTextScale enforces on textScale.
	 */
	public static final float MAX_TEXT_SCALE = 2.0f;
	public static final float MIN_TEXT_SCALE = 0.5f;

	private HBFont mainFont = null;
	private HBFont boldFont = null;
	private float textScale = 1.0f;
	private int layoutType = 0;
	private int binding = 0;
	private int blankLevel = 2;

	public HBBookForm() {
	}

	/**
	 * Copies field by field; a null form throws NullPointerException on the first getter call.
	 */
	public HBBookForm(HBBookForm form) {
		this.mainFont = form.getMainFont();
		this.boldFont = form.getBoldFont();
		this.textScale = form.getTextScale();
		this.layoutType = form.getLayoutType();
		this.binding = form.getBinding();
		this.blankLevel = form.getBlankLevel();
	}

	public int getBinding() {
		return this.binding;
	}

	public int getBlankLevel() {
		return blankLevel;
	}

	public HBFont getBoldFont() {
		return boldFont;
	}

	public int getLayoutType() {
		return this.layoutType;
	}

	public HBFont getMainFont() {
		return mainFont;
	}

	public float getTextScale() {
		return this.textScale;
	}

	public void setBinding(int binding) {
		this.binding = binding;
	}

	public void setBlankLevel(int blankLevel) {
		this.blankLevel = blankLevel;
	}

	public void setBoldFont(HBFont boldFont) {
		this.boldFont = boldFont;
	}

	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
	}

	public void setMainFont(HBFont mainFont) {
		this.mainFont = mainFont;
	}

	/**
	 * A negative value resets to the default 1.0 rather than clamping, while other out-of-range
	 * values clamp: -3 gives 1.0, 0 and 0.2 give 0.5, 3.5 gives 2.0, and 1.25 is kept.
	 */
	public void setTextScale(float textScale) {
		if (textScale < 0) {
			textScale = 1.0f;
		} else if (textScale < MIN_TEXT_SCALE) {
			textScale = MIN_TEXT_SCALE;
		} else if (textScale > MAX_TEXT_SCALE) {
			textScale = MAX_TEXT_SCALE;
		}

		this.textScale = textScale;
	}
}

/*
 * Describes a font file by path, whether it comes from assets, whether it is encrypted, and its
 * family name.
 */
package jp.co.sydatra.ebook.core.common.config;

public class HBFont {
	private boolean assets = false;
	private boolean encrypted = false;
	private String path = null;
	private String familyName = null;

	/**
	 * Matches on the assets flag and the path text only, ignoring encrypted and familyName; false
	 * whenever either path is null, so two fonts with null paths never match.
	 */
	public boolean contentEquals(HBFont font) {
		return font != null
				&& font.isAssets() == assets
				&& font.getPath() != null && path != null
				&& font.getPath().contentEquals(path);
	}

	public String getFamilyName() {
		return this.familyName;
	}

	public String getPath() {
		return this.path;
	}

	public boolean isAssets() {
		return this.assets;
	}

	public boolean isEncrypted() {
		return this.encrypted;
	}

	public void setAssets(boolean assets) {
		this.assets = assets;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public void setPath(String path) {
		this.path = path;
	}
}

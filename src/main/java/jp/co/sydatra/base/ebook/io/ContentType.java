/*
 * String constants naming the content types, each a lowercase identifier except UNKNOWN.
 */
package jp.co.sydatra.base.ebook.io;

/**
 * UNKNOWN is null, so test for it with == or put the other string first, since UNKNOWN.equals(...)
 * throws NullPointerException.
 */
public class ContentType {
	/** コンテンツタイプ：PDF */
	public static final String PDF = "pdf";
	/** コンテンツタイプ：EPUB */
	public static final String EPUB = "epub";
	/** コンテンツタイプ：ドットブック*/
	public static final String DOTBOOK = "dotbook";
	/** コンテンツタイプ：XMDF（LVF） */
	public static final String XMDF_LVF = "xmdf-lvf";
	/** コンテンツタイプ：XMDF（ZBF） */
	public static final String XMDF_ZBF = "xmdf-zbf";
	/** コンテンツタイプ：画像 */
	public static final String IMAGE = "image";
	/** コンテンツタイプ：HYC */
	public static final String HYC = "hyc";
	/**
	 * 未知のタイプ
	 */
	public static final String UNKNOWN = null;
}

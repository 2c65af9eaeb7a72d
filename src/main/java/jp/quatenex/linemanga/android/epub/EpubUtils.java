package jp.quatenex.linemanga.android.epub;

import java.io.File;
import java.net.URI;

public class EpubUtils {

	/**
	 * ファイルからpathを標準化して取得
	 * @param file ファイル
	 * @return 標準化されたpath
	 * @throws Exception
	 */
	static String pathFromFile(File file) throws Exception
	{
		return normalizePath( file.getPath() );
	}
	
	/**
	 * URIの"." ".."を削除して、正常化されたpathを取得
	 * @param path URIパス
	 * @return 正常化されたpath
	 * @throws Exception
	 */
	static String normalizePath( String path ) throws Exception
	{
		// Removes "." and resolves "..", e.g. "a/./b/../c.xhtml" becomes "a/c.xhtml"; throws on
		// strings that are not valid URIs.
		URI uri = new URI( path );
		return uri.normalize().getPath();
	}


}

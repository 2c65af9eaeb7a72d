/*
 * Reads a .properties file either from the app's assets or through
 * LineNoticeConfig.getResourceAsStream, using a default name when the given one is empty. Every
 * failure is swallowed, so callers always get a Properties object, possibly empty, and never an
 * exception or null.
 */
package jp.quatenex.common.android.notice.bo;

import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.Properties;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.commons.StringUtils;

/**
 * プロパティ値を読み込みます。
 */
public final class LineNoticePropertiesLoader {
	
	public static final String DEFAULT_SETTING_PROPERTIES_FILE_NAME = "line.notice.properties";
	
	public static final String DEFAULT_VERSION_PROPERTIES_FILE_NAME = "line.notice.version.properties";
	
	private LineNoticePropertiesLoader() {
		
	}
	
	/**
	 * assets読み込み
	 * 
	 * @param propertiesPath ファイル名
	 * @return {@link Properties}インスタンス
	 */
	public static Properties loadFromAssets(final String propertiesPath){
		// No fallback name is passed, so an empty path is not replaced by a default.
		return loadFromAssets(propertiesPath, null);
	}
	
	/**
	 * Resource読み込み
	 * 
	 * @param propertiesPath ファイル名
	 * @return {@link Properties}インスタンス
	 */
	public static Properties loadFromResources(final String propertiesPath){
		return loadFromResources(propertiesPath, null);
	}
	
	public static Properties loadFromAssets(final String path, final String defaultPath){
		String p = path;
		if (StringUtils.isEmpty(p)) {
			p = defaultPath;
		}
		Properties ret = new Properties();
		InputStream in = null;
		try {
			// Any exception from getting the context, opening the asset or parsing it is caught
			// below. The result then holds only the keys read before the failure.
			AssetManager am = LineNoticeConfig.getContext().getAssets();
			in = am.open(p);
			ret.load(in);
		} catch(Exception e){
		} finally {
			// The stream is closed whether or not loading succeeded, and an error from close is
			// ignored as well.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return ret;
	}
	
	public static Properties loadFromResources(final String path, final String defaltPath){
		String p = path;
		if (StringUtils.isEmpty(p)) {
			p = defaltPath;
		}
		Properties ret = new Properties();
		try {
			InputStream in = LineNoticeConfig.getResourceAsStream(p);
			ret.load(in);
			in.close();
		} catch(Exception e){
		}
		return ret;
	}
}

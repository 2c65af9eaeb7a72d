/*
 * Supplies localized UI strings for the notice screens, looked up by the KEY_ constants. getString
 * first calls setCurrentLanguageMap. That method rebuilds the cached map only when none is loaded
 * or when LineNoticeConfig's language or default language differs from the pair that built it. The
 * file is chosen by trying the configured language, then the default language, then the base
 * values file, and it is parsed into a name-to-text map with an XmlPullParser. When a key is
 * missing, or the map failed to load, a hardcoded English string is used instead.
 */
package jp.quatenex.common.android.notice.res;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.commons.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class NoticeLanguage {
	static final LogObject log = new LogObject("LAN-" + NoticeLanguage.class.getSimpleName());

	public static final String KEY_CONFIRM = "ok";
	public static final String KEY_TERMINATE = "terminate";
	public static final String KEY_DO_NOT_SHOW = "do_not_show";
	public static final String KEY_CLOSE = "close";
	public static final String KEY_UPDATE_LINK = "update";
	public static final String KEY_VIEW = "go_link";
	public static final String KEY_LATER = "later";
	public static final String KEY_SHOW_CONTENTS = "show_contents";

	public static final String KEY_BOARD_TITLE_NOTICE = "board_title_notice";
	public static final String KEY_BOARD_TITLE_HELP = "board_title_help";
	public static final String KEY_BOARD_TITLE_TERMS = "board_title_terms_service";
	public static final String KEY_BOARD_TITLE_LEGAL_NOTICE = "board_title_legal_notice";

	/**
	 * These two record which configured language pair produced currentMap; setCurrentLanguageMap
	 * compares against them to decide whether to reload.
	 */
	static String currentLanguage = "";
	static String defaultLanguage = "";
	static HashMap<String, String> currentMap = null;

	/**
	 * For example, "zh-rCN" gives "languages/values-zh-rCN/strings.xml".
	 */
	private static String getLanguageResPath(String language) {
		return "languages/values-" + language + "/strings.xml";
	}

	private static String getDefaultLanguageResPath() {
		return "languages/values/strings.xml";
	}

	private static InputStream getLanguageResourceAsStream(String path) {
		StringBuilder stringPath = new StringBuilder();
		stringPath.append(LineNoticeConfig.getResPath());
		stringPath.append(path);
		InputStream stream = null;
		try {
			stream = LineNoticeConfig.getResourceAsStream(stringPath.toString());
		} catch (Exception e) {
			log.error("getNoticeResourceAsStream " + stringPath.toString(), e);
		}
		return stream;
	}

	/**
	 * Fallback used by getString. Any key not listed gets a single space, so this method never
	 * returns null.
	 */
	private static String getDefaultEnString(String key) {
		if (key.equals(KEY_CONFIRM)) {
			return "OK";
		} else if (key.equals(KEY_CLOSE)) {
			return "Close";
		} else if (key.equals(KEY_UPDATE_LINK)) {
			return "Update";
		} else if (key.equals(KEY_TERMINATE)) {
			return "End";
		} else if (key.equals(KEY_DO_NOT_SHOW)) {
			return "Don't show again";
		} else if (key.equals(KEY_VIEW)) {
			return "Check now";
		} else if (key.equals(KEY_LATER)) {
			return "Later";
		} else if (key.equals(KEY_SHOW_CONTENTS)) {
			return "view";
		} else if (key.equals(KEY_BOARD_TITLE_NOTICE)) {
			return "Notices";
		} else if (key.equals(KEY_BOARD_TITLE_HELP)) {
			return "Help";
		} else if (key.equals(KEY_BOARD_TITLE_TERMS)) {
			return "Terms of Service";
		} else if (key.equals(KEY_BOARD_TITLE_LEGAL_NOTICE)) {
			return "legal notices";
		} else {
			return " ";
		}

	}

	/**
	 * Returns null when the resource cannot be opened; otherwise returns a map from each element's
	 * name attribute to its text. For example, <string name="ok">OK</string> yields "ok" → "OK".
	 */
	private static HashMap<String, String> getStringMapFromAsset(String filePath) throws IOException,
			XmlPullParserException {
		log.debug("getStringMapFromAsset " + filePath);
		InputStream is = getLanguageResourceAsStream(filePath);
		if (is == null) {
			log.debug("resource stream null");
			return null;
		}

		HashMap<String, String> stringMap = new HashMap<String, String>();

		try {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);

		XmlPullParser xpp = factory.newPullParser();
		xpp.setInput(is, "UTF-8");

		String eTag = "";
		String aTagName = "";
		String value = "";

		// Each START_TAG records the element name and its name attribute, and TEXT inside a string
		// element keeps the last non-empty text chunk. Each END_TAG stores the pair and then
		// resets all three variables.
		while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (xpp.getEventType() == XmlPullParser.START_TAG) {
				eTag = xpp.getName();
				aTagName = xpp.getAttributeValue(null, "name");
			} else if (xpp.getEventType() == XmlPullParser.TEXT) {
				if (eTag.equals("string")) {
					String tmp = xpp.getText();
					if (tmp != null && tmp.length() > 0) {
						value = tmp;
					}
				}
			} else if (xpp.getEventType() == XmlPullParser.END_TAG) {
				// getAttributeValue returns null when the attribute is absent. Because of the
				// reset, the closing tag of the enclosing element finds an empty name and adds
				// nothing. A string element with no text is stored with an empty value.
				if (aTagName != null && aTagName.length() > 0) {
					stringMap.put(aTagName, toNewLineProperty(value));
				}
				eTag = "";
				aTagName = "";
				value = "";
			}
			xpp.next();
		}

		} finally {
			// The stream is closed even when parsing throws; the exception then propagates to
			// setCurrentLanguageMap.
			is.close();
		}

		return stringMap;
	}

	// this returns an empty string or language resource path
	private static String getPathFromLanguageCode(String langugageCode) {
		// "en" maps straight to the base file. zh-Hans, zh-Hant and id are renamed to Android
		// resource qualifiers, and the other listed codes are used as they are. For example,
		// "zh-Hant" gives "languages/values-zh-rTW/strings.xml". Only a lowercase "id" is renamed;
		// other casings of it, and any unlisted code, return "".
		log.debug("getPathFromLanguageCode " + langugageCode);
		String result = langugageCode;
		if (langugageCode.equalsIgnoreCase("en")) {
			// default already exist in values directory
			return getDefaultLanguageResPath();
		} else if (langugageCode.equalsIgnoreCase("zh-Hans")) { // Simplified
																// Chinese
			result = "zh-rCN";
		} else if (langugageCode.equalsIgnoreCase("zh-Hant")) { // Traditional
																// Chinese
			result = "zh-rTW";
		} else if (langugageCode.equals("id")) {
			result = "in";
		} else if (langugageCode.equalsIgnoreCase("ko")) {
			// empty
		} else if (langugageCode.equalsIgnoreCase("ja")) {
			// empty
		} else if (langugageCode.equalsIgnoreCase("es")) {
			// empty
		} else if (langugageCode.equalsIgnoreCase("in")) {
			// empty
		} else if (langugageCode.equalsIgnoreCase("th")) {
			// empty
		} else if (langugageCode.equalsIgnoreCase("ar")) {
			// empty
		} else if (langugageCode.equalsIgnoreCase("de")) {
			// empty
		} else {
			// in case not supporting this language
			return "";
		}

		if (StringUtils.isNotEmpty(result)) {
			return getLanguageResPath(result);
		}

		return "";
	}

	/**
	 * For example, a language of "fr" with a default of "ja" skips "fr" as unsupported and returns
	 * the ja path; when both are unsupported, the base English file is used.
	 */
	private static String getPathFromConfig() {
		String path = getPathFromLanguageCode(LineNoticeConfig.getLanguage());
		if (StringUtils.isNotEmpty(path)) {
			return path;
		}

		path = getPathFromLanguageCode(LineNoticeConfig.getDefaultLanguage());
		if (StringUtils.isNotEmpty(path)) {
			return path;
		}

		return getDefaultLanguageResPath();
	}

	private static void setCurrentLanguageMap() {
		String currentDefaultLanguage = LineNoticeConfig.getDefaultLanguage();
		String configLanguage = LineNoticeConfig.getLanguage();
		// The recorded language pair is updated only after a load that does not throw, so a parse
		// or IO failure leaves the old map and retries on the next call. A missing file sets
		// currentMap to null, which also forces a retry.
		if ((currentMap == null) || (!configLanguage.equals(currentLanguage))
				|| (!currentDefaultLanguage.equals(defaultLanguage))) {
			try {
				String path = getPathFromConfig();
				currentMap = getStringMapFromAsset(path);
				currentLanguage = configLanguage;
				defaultLanguage = currentDefaultLanguage;
			} catch (IOException e) {
				log.error("setDefaultMap IOException " + configLanguage, e);
			} catch (XmlPullParserException e) {
				log.error("setDefaultMap XmlPullParserException " + configLanguage, e);
			}
		}
	}

	/**
	 * strings.xml stores line breaks as the two characters backslash and n; each such pair becomes
	 * the platform line separator, so "a\nb" as written in the file becomes two lines.
	 */
	private static String toNewLineProperty(String text) {
		String newline = System.getProperty("line.separator");
		String result = text.replace("\\n", newline);
		return result;
	}

	public static String getString(String key) {
		setCurrentLanguageMap();
		if (currentMap != null) {
			String result = currentMap.get(key);
			if (result != null) {
				return result;
			}
		}

		return getDefaultEnString(key);
	}

}

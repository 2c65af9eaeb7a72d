/*
 * Loads a properties file from the app's assets and copies its values into LineNoticeConfig: app
 * id, phase, market code, the polling and cache intervals, and one BoardInfo per built-in board
 * category. The public entry point stores the loaded Properties in a static field and then runs a
 * fixed chain of private setters. Each setter reads from that field, so the setters work only
 * after the load. A missing or empty app id, phase or market leaves that config value as it was.
 * The three intervals fall back to fixed defaults instead.
 */
package jp.quatenex.common.android.notice.bo;

import android.content.Context;

import java.util.Locale;
import java.util.Properties;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.board.model.BoardInfo;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.commons.StringUtils;
import jp.quatenex.common.android.notice.model.LineNoticePhase;

public class LineNoticeConfigManager {
	
	private static final LogObject log = new LogObject("LineNoticeConfigManager");
	
	/**
	 * Holds the last Properties loaded by setConfigByPropertyFile, and every private setter below
	 * reads from it. It is replaced on each call that has a non-empty file name, even when what
	 * was loaded is empty.
	 */
	private static Properties prop;
	
	private static final String PROPERTY_NAME_APPID = "appId";
	
	private static final String PROPERTY_NAME_PHASE = "phase";
	
	private static final String PROPERTY_NAME_MARKET = "market";
	
	private static final String PROPERTY_NAME_NOTIFICATION_POLLING = "notification.polling";
	
	private static final String PROPERTY_NAME_BOARD_NEWCOUNT_CACHE = "board.newCount.cache";
	
	private static final String PROPERTY_NAME_APPINFO_CACHE = "appinfo.cache";
	
	private static final String PROPERTY_NAME_BOARD_CATEGORY = "board.category";
	
	private static final String PROPERTY_NAME_BOARD_CATEGORY_TITLE = "board.category.%s.title";
	
	private static final String PROPERTY_NAME_BOARD_CATEGORY_BACKGROUND = "board.category.%s.background";
	
	private static final String PROPERTY_NAME_BOARD_CATEGORY_LISTSIZE = "board.category.%s.listSize";
	
	private static final String PROPERTY_NAME_BOARD_CATEGORY_INCLUDEBODY = "board.category.%s.includeBody";
	
	private static final String PROPERTY_NAME_BOARD_CATEGORY_NEWMARKTERM = "board.category.%s.newMarkTerm";
	
	/**
	 * Each of these categories is passed to LineNoticeConfig.setBoardInfo on every load, even when
	 * the file has no keys for it.
	 */
	private static final String[] DEFAULT_BOARD_CATEGORIES = new String[] {"notice", "help", "terms" };

	/**
	 * 設定する項目<br>
	 * <ul>
	 * 	<li>appId</li>
	 * 	<li>phase</li>
	 * 	<li>market</li>
	 * 	<li>board.newCount.cache</li>
	 * 	<li>appinfo.cache</li>
	 * 	<li>board.category.%s.title<br>headerTitle</li>
	 *  <li>board.category.%s.background<br>headerResId</li>
	 *  <li>board.category.%s.listSize<br>category.listSize</li>
	 *  <li>board.category.%s.includeBody<br>category.includeBody</li>
	 *  <li>board.category.%s.newMarkTerm<br>category.newMarkTerm</li>
	 * </ul>
	 */
	public static void setConfigByPropertyFile(){
		setConfigByPropertyFile(LineNoticeConfig.getPropertyFile());
	}
	
	/**
	 * 設定する項目<br>
	 * <ul>
	 * 	<li>appId</li>
	 * 	<li>phase</li>
	 * 	<li>market</li>
	 * 	<li>board.newCount.cache</li>
	 * 	<li>appinfo.cache</li>
	 * 	<li>board.category.%s.title<br>headerTitle</li>
	 *  <li>board.category.%s.background<br>headerResId</li>
	 *  <li>board.category.%s.listSize<br>category.listSize</li>
	 *  <li>board.category.%s.includeBody<br>category.includeBody</li>
	 *  <li>board.category.%s.newMarkTerm<br>category.newMarkTerm</li>
	 * </ul>
	 */
	public static void setConfigByPropertyFile(String propertiesFileName){
		// An empty name returns here, before the loader is called, so the loader's fallback to
		// DEFAULT_SETTING_PROPERTIES_FILE_NAME is never used from this path and no setting
		// changes.
		if (StringUtils.isEmpty(propertiesFileName)) {
			log.debug("propertiesFileName empty!!");
			return;
		} else {
			prop = LineNoticePropertiesLoader.loadFromAssets(propertiesFileName, 
					LineNoticePropertiesLoader.DEFAULT_SETTING_PROPERTIES_FILE_NAME);
		}


		// The loader swallows its failures and returns an empty Properties rather than null. Empty
		// therefore covers a missing asset, an unreadable file or a file with no keys, and in each
		// case LineNoticeConfig is left unchanged.
		if (prop.isEmpty()) {
			log.debug("properties is empty!!");
			return;
		}
		// The values are applied in this order. A non-numeric interval or board number throws
		// NumberFormatException out of this method, and the setters after the failing one do not
		// run.
		setAppId();
		setPhase();
		setMarket();
		setNotificationConfig();
		setBoardConfig();
		
		setAppInfoConfig();
	}
	private static void setMarket() {
		String marketCode = prop.getProperty(PROPERTY_NAME_MARKET);
		if (StringUtils.isNotEmpty(marketCode)) {
			LineNoticeConfig.setMarketCode(marketCode);
		}
	}
	private static void setPhase() {
		String phaseStr = prop.getProperty(PROPERTY_NAME_PHASE);
		if (StringUtils.isNotEmpty(phaseStr)) {
			// The value is upper-cased with the default locale before lookup, so a value written
			// in lower case is matched in upper case. What an unknown name becomes is decided by
			// safetyValueOf.
			LineNoticeConfig.setPhase(LineNoticePhase.safetyValueOf(phaseStr.toUpperCase(Locale.getDefault())));
		}
	}
	
	private static void setAppId() {
		String appId = prop.getProperty(PROPERTY_NAME_APPID);
		if (StringUtils.isNotEmpty(appId)){
			LineNoticeConfig.setAppId(appId);
		}
	}
	
	private static void setNotificationConfig() {
		setPollingInterval();
	}
	
	private static void setPollingInterval() {
		String interval = prop.getProperty(PROPERTY_NAME_NOTIFICATION_POLLING);
		// A missing or empty key gives 10. Any other value must parse as a long: "30" sets 30,
		// while "30s" throws NumberFormatException.
		LineNoticeConfig.setPollingInterval(StringUtils.isNotEmpty(interval) ? Long.parseLong(interval) : 10L);
	}
	
	private static void setAppInfoCache() {
		String interval = prop.getProperty(PROPERTY_NAME_APPINFO_CACHE);
		LineNoticeConfig.setAppInfoCacheInterval(StringUtils.isNotEmpty(interval) ? Long.parseLong(interval) : 60L);
	}
	
	private static void setBoardConfig() {
		setNewCountCacheInterval();
		setBoardInfo();
	}
	
	private static void setAppInfoConfig() {
		setAppInfoCache();
	}
	
	private static void setNewCountCacheInterval(){
		String interval = prop.getProperty(PROPERTY_NAME_BOARD_NEWCOUNT_CACHE);
		LineNoticeConfig.setBoardNewCountCacheInterval(StringUtils.isNotEmpty(interval) ? Long.parseLong(interval) : 60L);
	}
	private static void setBoardInfo() {
		Context context = LineNoticeConfig.getContext();
		
		for (String boardCategory : DEFAULT_BOARD_CATEGORIES) {
			LineNoticeConfig.setBoardInfo(makeBoadInfo(boardCategory, context));
		}
	}
	
	private static BoardInfo makeBoadInfo(String category, Context context) {
		// Keys are built in the same shape as the board.category.%s constants, so category "help"
		// gives "board.category.help.listSize".
		String listSizeKey = "board.category." + category + ".listSize";
		String includeBodyKey = "board.category." + category + ".includeBody";
		String newMarkTermKey = "board.category." + category + ".newMarkTerm";
		String titleKey = "board.category." + category + ".title";
		String backgroundKey = "board.category." + category + ".background";
		
		BoardInfo boardInfo = new BoardInfo();
		boardInfo.category = category;
		
		// listSize and newMarkTerm must be plain integers, or NumberFormatException escapes.
		// includeBody accepts any text, and only "true" in any letter case gives true. A missing
		// key keeps the BoardInfo constructor's value.
		if (StringUtils.isNotEmpty(prop.getProperty(listSizeKey)))
			boardInfo.listSize = Long.parseLong(prop.getProperty(listSizeKey));
		if (StringUtils.isNotEmpty(prop.getProperty(includeBodyKey)))
			boardInfo.includeBody = Boolean.parseBoolean(prop.getProperty(includeBodyKey));
		if (StringUtils.isNotEmpty(prop.getProperty(newMarkTermKey)))
			boardInfo.newMarkTerm = Integer.parseInt(prop.getProperty(newMarkTermKey));
		if (StringUtils.isNotEmpty(prop.getProperty(titleKey)))
			boardInfo.headerTitle = prop.getProperty(titleKey);
		if (StringUtils.isNotEmpty(prop.getProperty(backgroundKey))) {
			// The value is treated as a drawable resource name in the app's own package. An
			// unknown name yields 0, because getIdentifier returns 0 when nothing matches.
			boardInfo.headerResId = context.getResources().getIdentifier(
					prop.getProperty(backgroundKey), 
					"drawable",
					context.getPackageName());
		}
		return boardInfo;
	}
}

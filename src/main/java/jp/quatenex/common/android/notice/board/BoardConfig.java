/*
 * Holds static board settings: the new-count cache interval, a screen orientation defaulting to
 * -1, the activity class used to show the board, and a list of allowed user hosts. The accessors
 * read and write the static fields directly, so a change is seen by every later reader.
 */
package jp.quatenex.common.android.notice.board;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * おしらせボードの設定クラスです。
 */
public class BoardConfig {
	
	private static volatile long newCountCacheInterval = 60;
	
	private static volatile int orientation = -1;
	
	private static Class<?> boardClass = NoticeBoardActivity.class;
	
	/** 有効なユーザーホストのListです */
	private static volatile List<String> validUserHosts = 
			new ArrayList<String>(Arrays.asList("desk-one.example", "desk-two.example", 
					"desk-three.example", "inquiry-one.example", "inquiry-two.example"));

	public static long getNewCountCacheInterval() {
		return newCountCacheInterval;
	}

	public static void setNewCountCacheInterval(long newCountCacheInterval) {
		BoardConfig.newCountCacheInterval = newCountCacheInterval;
	}

	public static int getOrientation() {
		return orientation;
	}

	public static void setOrientation(int orientation) {
		BoardConfig.orientation = orientation;
	}

	/**
	 * @return the {@link Activity} Class 
	 */
	public static Class<?> getBoardActivity() {
		return boardClass;
	}

	/**
	 * @param boardClass the {@link Activity} Class
	 */
	public static void setBoardActivity(Class<?> boardClass) {
		BoardConfig.boardClass = boardClass;
	}

	public static List<String> getValidUserHosts() {
		// The live list is returned, not a copy, so additions made here or by callers change what
		// every later caller sees.
		return validUserHosts;
	}
	
	/**
	 * Valid User Host List に新しいホストを追加します。<br>
	 * デフォルトで問い合わせドメインは許可されています。<br>
	 * @param host　新しいホストの文字列
	 */
	public static void addValidUserHost(String host) {
		getValidUserHosts().add(host);
	}
	
}

/*
 * Keeps a lazily created in-memory map of BoardInfo by category and opens the board activity for a
 * category or a document. After opening, each show method marks the category as read in
 * NoticePreference, with the current time and a new count of 0.
 */
package jp.quatenex.common.android.notice.board;

import java.util.HashMap;
import java.util.Map;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.board.model.BoardInfo;
import jp.quatenex.common.android.notice.util.NoticePreference;

/**
 * Boardモジュールの操作を行うマネージャクラスです。
 */
public class BoardManager {

	private static Map<String, BoardInfo> boardMap;

	public static BoardInfo getBoardInfo(String category) {
		BoardInfo boardInfo = getBoardMap().get(category);
		// An unknown category gets a fresh BoardInfo that is not stored, so each later lookup
		// creates another one.
		if (boardInfo == null) {
			boardInfo = new BoardInfo(category);
		}
		return boardInfo;
	}

	private static Map<String, BoardInfo> getBoardMap() {
		if (boardMap == null) {
			boardMap = new HashMap<String, BoardInfo>();
		}
		return boardMap;
	}
	
	public static void setBoardInfo(BoardInfo boardInfo) {
		if (boardInfo == null) {
			return;
		}
		getBoardMap().put(boardInfo.category, boardInfo);
	}
	
	/**
	 * おしらせを表示します。
	 */
	public static void showBoard(String category) {
		// The previous timestamp is read before updatePrefData overwrites it. The activity
		// therefore receives the time of the last view, or 0 the first time.
		long requestTimestamp = NoticePreference.loadLong("board_request_timestamp_" + category, 0);
		NoticeBoardActivityImpl.startActivityWithBoard(LineNoticeConfig.getContext(), category, requestTimestamp);
		updatePrefData(category);
	}
	
	public static void showBoardContent(String category, String documentId) {
		NoticeBoardActivityImpl.startActivityWithContent(LineNoticeConfig.getContext(), category, documentId);
		updatePrefData(category);
	}

	public static void showBoardContentExpand(String category, String documentId) {
		long requestTimestamp = NoticePreference.loadLong("board_request_timestamp_" + category, 0);
		NoticeBoardActivityImpl.startActivityWithContentExpand(LineNoticeConfig.getContext(), category, documentId, requestTimestamp);
		updatePrefData(category);
	}
	
	/**
	 * 更新データを保持
	 */
	private static void updatePrefData(String category) {
		// 更新タイムスタンプを保持
		NoticePreference.saveLong("board_request_timestamp_" + category, System.currentTimeMillis());
		// 更新した直後は new count を 0 にする
		NoticePreference.saveInt("new_document_count_" + category, 0);
	}
}

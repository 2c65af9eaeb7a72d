/*
 * Fetches one page of a board's document list, starting at nextSeq and optionally covering the
 * extra categories in LgCategorys, through DocumentListGetter and DocumentListParser. On success
 * with updateTimestamp set, it records the fetch time in NoticePreference. It writes the
 * single-category keys only when no extra category list was given.
 */
package jp.quatenex.common.android.notice.board;

import java.util.ArrayList;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.bo.NoticeAsyncTask;
import jp.quatenex.common.android.notice.board.control.DocumentListGetter;
import jp.quatenex.common.android.notice.board.model.DocumentList;
import jp.quatenex.common.android.notice.handler.DocumentListParser;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.model.NoticeApiResultPack;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.util.NoticePreference;

public class BoardDocumentListTask extends NoticeAsyncTask<DocumentList> {

	private String category;
	
	private ArrayList<String> LgCategorys;
	
	private boolean updateTimestamp = true;
	
	private long nextSeq;

	public BoardDocumentListTask(String category, long nextSeq, LineNoticeCallback<DocumentList> callback) {
		super(callback);
		this.category = category;
		this.nextSeq = nextSeq;
	}
	
	public BoardDocumentListTask(String category, long nextSeq, boolean updateTimestamp, LineNoticeCallback<DocumentList> callback) {
		super(callback);
		this.category = category;
		this.nextSeq = nextSeq;
		this.updateTimestamp = updateTimestamp;
	}
	
	public BoardDocumentListTask(String category, long nextSeq, boolean updateTimestamp, ArrayList<String> lgCategorys, LineNoticeCallback<DocumentList> callback) {
		super(callback);
		this.category = category;
		this.nextSeq = nextSeq;
		this.updateTimestamp = updateTimestamp;
		this.LgCategorys = lgCategorys;
	}
	
	@Override
	public NoticeApiResultPack<DocumentList> getApiResult() {
		DocumentListGetter<DocumentList> getter = new DocumentListGetter<DocumentList>();
		getter.setJsonHandler(new NoticeJsonHandler<DocumentList>(new DocumentListParser()));
		getter.setParams(category, nextSeq, LgCategorys);
		return getter.getData(ApiHelper.getBoardDocumentListUrl(category));
	}
	
	@Override
	public void postExecute(NoticeCallbackResult<DocumentList> result) {
		if (result.isSuccess()) {
			if (updateTimestamp) {
				// When a category list is present, this category's own timestamp and new-count
				// keys are left alone, and only the list-based updates below record the fetch.
				if (LgCategorys == null) {
					NoticePreference.saveLong("board_request_timestamp_" + category, System.currentTimeMillis());
					// 更新した直後は new count は 0 にする
					NoticePreference.saveInt("new_document_count_" + category, 0);
				}
				// One timestamp is taken and shared, so both list updates record the same moment.
				// They are called with LgCategorys even when it is null, and NoticePreference
				// decides what that does.
				long now = System.currentTimeMillis();
				NoticePreference.updateLgCategorysTimestamp(LgCategorys, now);
				NoticePreference.updateLgNewCountAndTimestamp(LgCategorys, now);
			}
		}
	}

}

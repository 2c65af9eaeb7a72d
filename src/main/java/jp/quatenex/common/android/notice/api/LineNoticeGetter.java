/*
 * Builds query parameters from LineNoticeConfig, device values and stored preferences, performs an
 * HTTP GET and wraps the outcome in a NoticeApiResultPack holding either parsed data of type T or
 * a NoticeException. A caller sets the JSON handler with setJsonHandler and then calls getData.
 * getData runs isValidParams first, then on each loop pass creates a fresh client, rebuilds the
 * parameters with makeParams and parses the body. Successful status codes go to the caller's
 * handler and all others go to the shared static error handler. The board and category helpers add
 * optional entries to a list they are given; getData does not call them itself.
 */
package jp.quatenex.common.android.notice.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.board.BoardManager;
import jp.quatenex.common.android.notice.commons.CustomRetryHandler;
import jp.quatenex.common.android.notice.commons.CustomSimpleHttpClient;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.commons.NameValuePairList;
import jp.quatenex.common.android.notice.commons.StringUtils;
import jp.quatenex.common.android.notice.handler.ErrorJsonParser;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.model.NoticeApiResultPack;
import jp.quatenex.common.android.notice.model.NoticeErrorDto;
import jp.quatenex.common.android.notice.model.NoticeException;
import jp.quatenex.common.android.notice.model.NoticeException.Type;
import jp.quatenex.common.android.notice.util.DeviceUtil;
import jp.quatenex.common.android.notice.util.NoticePreference;

import org.json.JSONException;

public class LineNoticeGetter<T> {

    protected final LogObject log = new LogObject("LAN-LineNoticeGetter");

    /**
     * Parses 2xx response bodies and must be set before getData; if it is left null, the failed
     * dereference falls into the generic Exception branch and is reported as UNKNOWN_ERROR.
     */
    private NoticeJsonHandler<T> jsonHandler;

    public LineNoticeGetter() {

    }

    /**
     * Counts the retries already granted and is passed to the retry handler; it lives on the
     * instance and is only ever incremented, in getData.
     */
    private int retryCount = 0;

    /**
     * Checks six required values in a fixed order and returns false at the first empty one,
     * logging which one failed; getData then returns an ILLEGAL_PARAMETER result without any
     * network call.
     */
    public boolean isValidParams() {
        // 필요 파라미터 validation
        if (StringUtils.isEmpty(LineNoticeConfig.getLanguage())) {
            log.debug("isValidParams language");
            return false;
        } else if (StringUtils.isEmpty(LineNoticeConfig.getCountry())) {
            log.debug("isValidParams country");
            return false;
        } else if (StringUtils.isEmpty(DeviceUtil.getAppVer())) {
            log.debug("isValidParams appVer");
            return false;
        } else if (StringUtils.isEmpty(DeviceUtil.getPlatformVer())) {
            log.debug("isValidParams platformVer");
            return false;
        } else if (StringUtils.isEmpty(DeviceUtil.getDevice())) {
            log.debug("isValidParams device");
            return false;
        } else if (StringUtils.isEmpty(LineNoticeConfig.getMarketCode())) {
            log.debug("isValidParams marketCode");
            return false;
        }
        return true;
    }
    
    /**
     * Only the common and extras entries are added here, and getData calls this again on every
     * attempt, so each retry sends freshly read values.
     */
    public void makeParams(NameValuePairList paramList) {
        // 기본 정보 세팅
        setCommonParams(paramList);
        // 추가 세팅
        setExtrasParams(paramList);
    }

    public void setBoardNewTermParam(NameValuePairList paramList, String boardId) {
        setBoardNewTermParam(paramList, boardId, null);
    }

    /**
     * Sends the board's newMarkTerm under param, or under newTerm when param is null; a zero or
     * negative term adds nothing, while a term of 7 adds newTerm=7.
     */
    public void setBoardNewTermParam(NameValuePairList paramList, String boardId, String param) {
        int newTerm = BoardManager.getBoardInfo(boardId).newMarkTerm;
        if (newTerm > 0) {
            paramList.add(param == null ? "newTerm" : param, "" + newTerm);
        }
    }
    
    public void setBoardTimeStampParam(NameValuePairList paramList, String boardId) {
        setBoardTimeStampParam(paramList, boardId, null);
    }
    
    public void setBoardTimeStampParam(NameValuePairList paramList, String boardId, String param) {
        // The stored time is read from a key built from the board id, and the default of 0 means
        // none is stored, in which case no parameter is sent.
        long timestamp = NoticePreference.loadLong("board_request_timestamp_" + boardId, 0L);
        if (timestamp != 0) {
            paramList.add(param == null ? "timestamp" : param, "" + timestamp);
        }
    }
    
    /**
     * API 기본 정보 세팅
     */
    public void setCommonParams(NameValuePairList paramList) {
        if (LineNoticeConfig.isNewly()) {
            paramList.add("isNewly", "true");
        }
    }

    /**
     * API에서 지정된 파라메터외 확장할수있는 여지를 남김
     */
    public void setExtrasParams(NameValuePairList paramList) {
        // Each extras entry is copied as is, and a null map adds nothing.
        Map<String, String> map = LineNoticeConfig.getExtras();
        if (map != null) {
            for (String key : map.keySet()) {
                paramList.add(key, map.get(key));
            }
        }
    }

    public void setJsonHandler(NoticeJsonHandler<T> jsonHandler) {
        this.jsonHandler = jsonHandler;
    }
    
    /**
     * Joins each non-empty category and its stored timestamp into one value, ending every entry
     * with a pipe; a negative timestamp leaves only the name. For example news with 100 and event
     * with -1 give news_100|event|. A null or empty list, or one holding only empty names, adds no
     * parameter.
     */
    public void setLgCategoryParameters(NameValuePairList paramList, ArrayList<String> lgCategorys) {
        if (lgCategorys != null && lgCategorys.size() > 0) {
            StringBuilder builder = new StringBuilder();
            int size = lgCategorys.size();

            boolean isExists = false;
            for (int i = 0; i < size; i++) {
                String category = lgCategorys.get(i);
                if (!StringUtils.isEmpty(category)) {
                    builder.append(category);
                    long timestamp = NoticePreference.getLgCategoryTimestamp(category);
                    if (timestamp >= 0) {
                        builder.append("_").append(timestamp);
                    }
                    builder.append("|");

                    isExists = true;
                }
            }

            if (isExists) {
                paramList.add("lgNoticeCategoryAndTimestamp", builder.toString());
                if (LineNoticeConfig.isDebug()) {
                    log.debug("setLgCategoryParameters " + builder.toString());
                }
            }
        } else {
            log.debug("lgCategorys not exits");
        }
    }
    
    public NoticeApiResultPack<T> getData(String url) {
        
        log.debug("getData url : " + url);
        
        // 결과
        NoticeApiResultPack<T> noticeApiResultPack = new NoticeApiResultPack<T>();

        if (!isValidParams()) {
            noticeApiResultPack = new NoticeApiResultPack<T>(new NoticeException(Type.ILLEGAL_PARAMETER));
        } else {

            // retry을 이용한 정책적 세팅
            boolean breakWhile = false;
            // One pass per attempt; the loop repeats only when the IOException branch clears
            // breakWhile.
            do {
                
                long start_time = System.currentTimeMillis();
                log.debug("getData while start breakWhile: true");
                log.debug("getData while start retryCount: " + retryCount + "");

                // Each attempt gets its own client, which is closed in the finally block of the
                // same pass.
                CustomSimpleHttpClient httpclient = new CustomSimpleHttpClient(ApiHelper.getUserAgent());
                httpclient.setHttpRequestRetryHandler(new CustomRetryHandler());
                NameValuePairList paramList = new NameValuePairList(10);
                makeParams(paramList);
                
                // Set before the request so that every outcome except a granted retry ends the
                // loop.
                breakWhile = true;
                
                try {
                    
                    // HTTP start
                    InputStream responseIs = httpclient.get(url, paramList);
                    int returnCode = httpclient.getStatusCode();

                    log.debug("getData return code:" + returnCode);

                    // Any 2xx status counts as success, but a handler that returns null is still
                    // reported as SERVER_ERROR.
                    if (200 <= returnCode && returnCode < 300) {
                        T responseData = jsonHandler.fromJson(responseIs);
                        if (responseData != null) {
                            noticeApiResultPack.setData(responseData);
                        } else {
                            // responseData null Exception
                            noticeApiResultPack.setError(new NoticeException(Type.SERVER_ERROR, "api responseData null"));
                        }
                    } else {
                        // Non-2xx bodies go through the shared error parser, and its message
                        // becomes the SERVER_ERROR text.
                        NoticeErrorDto errorDto = errorJsonHandler.fromJson(responseIs);
                        noticeApiResultPack.setError(new NoticeException(Type.SERVER_ERROR, errorDto.getErrorMessage()));
                    }

                } catch (IOException e) {
                    log.error("IOException", e);
                    // With the retry policy on, the handler receives the exception and the current
                    // retryCount; if it allows another try, no error is recorded and the loop runs
                    // again with the count one higher. Otherwise, or with the policy off, the
                    // result carries NETWORK_ERROR.
                    if (LineNoticeConfig.isUseRetryPolicy()) {
                        if ((httpclient.getHttpRequestRetryHandler() != null) && httpclient.getHttpRequestRetryHandler().retryRequest(e, retryCount)) {
                            breakWhile = false;
                            retryCount++;
                        } else {
                            noticeApiResultPack.setError(new NoticeException(Type.NETWORK_ERROR, e));
                        }
                    } else {
                        // http client error
                        noticeApiResultPack.setError(new NoticeException(Type.NETWORK_ERROR, e));
                    }
                } catch (JSONException e) {
                    log.error("JSONException", e);
                    // noticeException 핸들링 처리
                    noticeApiResultPack.setError(new NoticeException(Type.SERVER_ERROR, e));
                } catch (Exception e) {
                    // http간 처리할수 없는 Exception
                    log.error("Exception", e);
                    // noticeException 핸들링 처리
                    noticeApiResultPack.setError(new NoticeException(Type.UNKNOWN_ERROR, e));
                } finally {
                    // Close failures are swallowed so that they cannot replace the result already
                    // set.
                    try {
                        httpclient.close();
                    } catch (Exception e) {
                        e.toString();
                    }
                }
                
                log.debug("getData while end breakWhile: " + breakWhile + "");
                log.debug("getData while end time: " + (System.currentTimeMillis() - start_time) + "");

            } while (!breakWhile);
        }

        return noticeApiResultPack;
    }

    /**
     * Static, so a single error parser is shared by every getter whatever its T.
     */
    private static NoticeJsonHandler<NoticeErrorDto> errorJsonHandler = new NoticeJsonHandler<NoticeErrorDto>(new ErrorJsonParser());
}

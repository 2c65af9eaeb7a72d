package jp.quatenex.common.android.notice;

import java.io.InputStream;

/** Opens the module's image resources (paths relative to LineNoticeConfig.getResPath()). */
public interface LineNoticeResourceLoader {
    InputStream getResourceAsStream(String path);
}

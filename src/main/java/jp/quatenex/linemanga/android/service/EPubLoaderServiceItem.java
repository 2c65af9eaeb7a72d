/*
 * One ranged download job: source URL, range bounds, target file and downloader thread count.
 */
package jp.quatenex.linemanga.android.service;

import java.io.File;

public class EPubLoaderServiceItem {
    public String url;
    public int rangeStart;
    public int rangeEnd;
    public File file;

    int threadCount = 5;
}

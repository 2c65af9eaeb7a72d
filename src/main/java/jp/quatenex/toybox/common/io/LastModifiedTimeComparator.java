/*
 * Orders files from oldest to newest by File.lastModified(); a missing file reports 0 and
 * therefore sorts first.
 */
package jp.quatenex.toybox.common.io;

import java.io.File;
import java.util.Comparator;

/**
 * ファイルの最終更新日時で比較する {@link Comparator} の実装。
 * "古い → 新しい" の順に並ぶ。
 */
public final class LastModifiedTimeComparator implements Comparator<File> {

    @Override
    public int compare(final File object1, final File object2) {
        // Long.compare avoids the int overflow that subtracting two millisecond timestamps and
        // casting the result would cause.
        return Long.compare(object1.lastModified(), object2.lastModified());
    }

}

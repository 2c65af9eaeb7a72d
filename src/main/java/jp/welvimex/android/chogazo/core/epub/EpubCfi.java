/*
 * Maps a spine position to the simplest EPUB CFI, whose step after /6/ is the even number (index +
 * 1) * 2, and tests CFI strings against that position. Parsed results are cached by full string in
 * one static map shared by every instance.
 */
package jp.welvimex.android.chogazo.core.epub;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.welvimex.android.chogazo.core.Cfi;

public class EpubCfi implements Cfi {
    public static final Pattern CFI_PATTERN =
            Pattern.compile("^epubcfi\\(/6/([1-9]\\d*)");
    public static final HashMap<String, Integer> CACHE = new HashMap<>();

    public final int index;
    public final String cfi;

    public EpubCfi(int index) {
        this.index = index;
        this.cfi = "epubcfi(/6/" + (index + 1) * 2 + ")";
    }

    @Override
    public final boolean matchesCfi(@NonNull final String cfi) {
        Integer cachedValue = CACHE.get(cfi);
        if (cachedValue == null) {
            int value = -1;
            Matcher matcher = CFI_PATTERN.matcher(cfi);
            if (matcher.find()) {
                try {
                    int factor = Integer.parseInt(matcher.group(1));
                    // Only even steps of at least 2 map back: epubcfi(/6/10!/4) gives 10 and index
                    // 4. Odd steps and numbers too large for int give -1, which no non-negative
                    // index matches.
                    if (factor >= 2 && factor % 2 != 1) {
                        value = factor / 2 - 1;
                    }
                } catch (NumberFormatException e) {
                    // 範囲外の数値は一致なしとして扱う
                }
            }
            cachedValue = value;
            CACHE.put(cfi, cachedValue);
        }
        return this.index == cachedValue;
    }

    @Override
    @NonNull
    public final String get() {
        return this.cfi;
    }
}

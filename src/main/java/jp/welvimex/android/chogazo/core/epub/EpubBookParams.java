/*
 * Holds EpubBook options; a null mode keeps non-linear spine items.
 */
package jp.welvimex.android.chogazo.core.epub;

public class EpubBookParams {
    /**
     * opf要素spine内の `linear="no"` のitemの処理方法。
     */
    public EpubBook.NonLinearSpineItemMode nonLinearSpineItemMode;
}

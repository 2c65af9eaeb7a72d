package jp.co.sydatra.base.ebook.view.page.booknavigation;

/**
 * Names serve as TabHost tags. Declaration order is not tab order, since the bookmark tab is added
 * first.
 */
enum Tab {
    /** 目次 */
    TABLE_OF_CONTENTS,
    /** ブックマーク */
    BOOKMARK,
    /** マーク */
    MARK,
    /** 検索 */
    SEARCH,
}

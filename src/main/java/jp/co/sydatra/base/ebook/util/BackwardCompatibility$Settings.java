package jp.co.sydatra.base.ebook.util;

/**
 * 下位互換用クラス
 */
public class BackwardCompatibility$Settings {
}

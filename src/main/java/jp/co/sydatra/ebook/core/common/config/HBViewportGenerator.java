package jp.co.sydatra.ebook.core.common.config;

/**
 * Splits a page into the viewports the page view steps through. The page view keeps the one it is given.
 */
public interface HBViewportGenerator {
}

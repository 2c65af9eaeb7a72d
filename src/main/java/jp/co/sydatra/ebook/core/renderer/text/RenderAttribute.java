package jp.co.sydatra.ebook.core.renderer.text;

/**
 * One drawable record of a rendered page. dispose releases what the record holds.
 */
public interface RenderAttribute {
    void dispose();
}

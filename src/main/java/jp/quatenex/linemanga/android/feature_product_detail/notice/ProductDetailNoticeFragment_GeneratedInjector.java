package jp.quatenex.linemanga.android.feature_product_detail.notice;

/**
 * Declares no methods. The cast in onAttach only requires that the component implements this type.
 */
public interface ProductDetailNoticeFragment_GeneratedInjector {
}

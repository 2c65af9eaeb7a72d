/*
 * Declares no inject method, so the component injects nothing into ImageCropActivity through this
 * interface.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop;

public interface ImageCropActivity_GeneratedInjector {

}

/*
 * Configures the mask transformation with the book mask drawable and a target size read in pixels
 * from dimension resources.
 */
package jp.quatenex.linemanga.android.ui.transformation;

import android.content.Context;

import jp.quatenex.linemanga.android.R;

public class DefaultBookImageTransformation extends ImageMaskTransformation {

    public DefaultBookImageTransformation(Context context) {
        super(context, R.drawable.discover_maskbook,
                context.getResources().getDimensionPixelSize(R.dimen.masked_book_width),
                context.getResources().getDimensionPixelSize(R.dimen.masked_book_height));
    }
}

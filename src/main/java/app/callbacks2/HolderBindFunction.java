/*
 * Binds three images into a RecyclerView holder and uses the Integer passed to apply as the
 * position argument. Mode 0 treats the holder as BaseLineMangaViewActivity's SimpleViewHolder and
 * calls bindImage, while any other mode treats it as BaseOriginalPeriodicViewerActivity's and
 * calls bindImages. Both pass true as the last argument, and apply returns null in every case.
 */
package app.callbacks2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Function;

import jp.quatenex.linemanga.android.BaseLineMangaViewActivity;
import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity;
import jp.quatenex.linemanga.android.data.Image;

public final class HolderBindFunction implements Function {
    public final int mode;
    public final RecyclerView.ViewHolder holder;
    public final Image firstImage;
    public final Image secondImage;
    public final Image thirdImage;

    /**
     * The mode is the last constructor argument and the holder the first.
     */
    public HolderBindFunction(RecyclerView.ViewHolder viewHolder, Image image, Image image2, Image image3, int i) {
        this.mode = i;
        this.holder = viewHolder;
        this.firstImage = image;
        this.secondImage = image2;
        this.thirdImage = image3;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        switch (this.mode) {
            case 0:
                int i = BaseLineMangaViewActivity.LayoutAdapter.SimpleViewHolder.DEFAULT_HOLDER_TYPE;
                BaseLineMangaViewActivity.LayoutAdapter.SimpleViewHolder simpleViewHolder = (BaseLineMangaViewActivity.LayoutAdapter.SimpleViewHolder) viewHolder;
                simpleViewHolder.getClass();
                // obj must be an Integer. A null throws NullPointerException on unboxing, and any
                // other type throws ClassCastException.
                simpleViewHolder.bindImage(this.firstImage, this.secondImage, this.thirdImage, ((Integer) obj).intValue(), true);
                return null;
            default:
                int i2 = BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder.defaultViewType;
                // A holder from the other activity's adapter throws ClassCastException at this
                // cast.
                BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder simpleViewHolder2 = (BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder) viewHolder;
                simpleViewHolder2.getClass();
                simpleViewHolder2.bindImages(this.firstImage, this.secondImage, this.thirdImage, ((Integer) obj).intValue(), true);
                return null;
        }
    }
}

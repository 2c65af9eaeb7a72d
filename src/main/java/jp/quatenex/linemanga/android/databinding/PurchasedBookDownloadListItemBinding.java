package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;
import jp.quatenex.linemanga.android.ui_core.widget.SectorProgressBar;

/**
 * Views for one row of the purchased book download list: thumbnail, title, total number, download
 * status, progress bar and download button.
 */
public abstract class PurchasedBookDownloadListItemBinding extends ViewDataBinding {

    public static final int noIncludeIndex = 0;
    @NonNull
    public final ImageView bookDownloadButton;
    @NonNull
    public final TextView bookDownloadStatus;
    @NonNull
    public final ImageMaskedImageView bookThumbnail;
    @NonNull
    public final TextView bookTitle;
    @NonNull
    public final SectorProgressBar progress;
    @NonNull
    public final ImageView statusDivider;
    @NonNull
    public final TextView totalNumber;

    public PurchasedBookDownloadListItemBinding(java.lang.Object _bindingComponent, View _root
        , ImageView bookDownloadButton
        , TextView bookDownloadStatus
        , ImageMaskedImageView bookThumbnail
        , TextView bookTitle
        , SectorProgressBar progress
        , ImageView statusDivider
        , TextView totalNumber
        ) {
        // There are 0 observed local fields, so this binding tracks no observable data objects.
        super(_bindingComponent, _root, 0);
        this.bookDownloadButton = bookDownloadButton;
        this.bookDownloadStatus = bookDownloadStatus;
        this.bookThumbnail = bookThumbnail;
        this.bookTitle = bookTitle;
        this.progress = progress;
        this.statusDivider = statusDivider;
        this.totalNumber = totalNumber;
    }
}

package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.LineMangaTextView;

public abstract class UserReportSendBinding extends ViewDataBinding {

    @NonNull
    public final LineMangaTextView sendButton;

    public UserReportSendBinding(Object _bindingComponent, View _root, LineMangaTextView sendButton) {
        // Zero local fields: no observable value is tracked, so no field change ever schedules a
        // rebind.
        super(_bindingComponent, _root, 0);
        this.sendButton = sendButton;
    }
}

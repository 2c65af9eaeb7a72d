// Stand-in for the LINE SDK (a sign-in service, the maker's, not served here): its share-to-friends dialog. The app
// only touches its window; the stand-in is a plain, empty dialog.
package com.linecorp.linesdk.dialog;

import android.app.Dialog;
import android.content.Context;

public class SendMessageDialog extends Dialog {

    public SendMessageDialog(Context context) {
        super(context);
    }
}

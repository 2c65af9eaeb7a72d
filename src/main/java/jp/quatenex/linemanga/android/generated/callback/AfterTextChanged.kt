package jp.quatenex.linemanga.android.generated.callback

import android.text.Editable
import androidx.databinding.adapters.TextViewBindingAdapter
import jp.quatenex.linemanga.android.databinding.ProfileEditBindingImpl

/**
 * Assumes mListener is a ProfileEditBindingImpl; any other Listener throws ClassCastException
 * here.
 */
class AfterTextChanged(val mListener: Listener) : TextViewBindingAdapter.AfterTextChanged {

    interface Listener

    override fun afterTextChanged(s: Editable?) {
        val viewModel = (mListener as ProfileEditBindingImpl).viewModel
        if (viewModel != null) {
            val text = s.toString()
            // Count code points instead of UTF-16 chars when enabled
            val length = if (viewModel.countsByCodePoint.value == true) {
                // An emoji stored as a surrogate pair counts 1 here but 2 below.
                text.codePointCount(0, text.length)
            } else {
                text.length
            }
            // Nothing is updated while viewModel is null.
            viewModel.textLength.value = length
        }
    }

}

/*
 * Databinding text-change callback that stores the edited text's length, in code points, into the
 * bound profile view model's nickNameLength; edits made while no view model is bound are ignored.
 */
package jp.quatenex.linemanga.android.generated.callback

import android.text.Editable
import androidx.databinding.adapters.TextViewBindingAdapter
import jp.quatenex.linemanga.android.databinding.ProfileEditBindingImpl

class AfterTextChanged(val mListener: Listener) : TextViewBindingAdapter.AfterTextChanged {

    interface Listener

    override fun afterTextChanged(s: Editable?) {
        val viewModel = (mListener as ProfileEditBindingImpl).mViewModel
        if (viewModel != null) {
            val text = s.toString()
            // The nickname limit counts characters, so a surrogate pair counts once.
            viewModel.nickNameLength.value = text.codePointCount(0, text.length)
        }
    }

}

package jp.quatenex.linemanga.android.eventbus

class ChargeConfirmDialogDismiss() {
    // The argument is ignored.
    constructor(value: Int) : this()
}

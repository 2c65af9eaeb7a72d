package jp.quatenex.linemanga.android.datastore.pref.model

/** The same preference as the repository.datastore one. */
typealias ClickedBannerPref = jp.quatenex.linemanga.android.repository.datastore.pref.model.ClickedBannerPref

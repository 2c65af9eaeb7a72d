package jp.quatenex.linemanga.android.utils

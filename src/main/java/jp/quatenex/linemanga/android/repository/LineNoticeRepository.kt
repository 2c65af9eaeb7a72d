package jp.quatenex.linemanga.android.repository

/**
 * Declares no members; LineNoticeRepositoryImpl implements it.
 */
interface LineNoticeRepository

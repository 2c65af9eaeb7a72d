package jp.quatenex.linemanga.android.repository.provider

/**
 * Repositoryが外部からとってくるデータはここから取得する
 */
interface AppProviderToRepository

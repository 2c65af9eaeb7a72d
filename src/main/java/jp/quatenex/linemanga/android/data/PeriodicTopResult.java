package jp.quatenex.linemanga.android.data;

/**
 * Body of /api/periodic2/top as parsed by PeriodicAPI; its callers read no field of it.
 */
public class PeriodicTopResult {
}

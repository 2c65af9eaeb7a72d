/*
 * Event-bus message carrying one SectionType, with data-class value equality.
 */
package jp.quatenex.linemanga.android.eventbus

import jp.quatenex.linemanga.android.data.recommend.SectionType

data class SectionPeriodHasExpired(val sectionType: SectionType)

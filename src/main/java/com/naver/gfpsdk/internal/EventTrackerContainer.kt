/*
 * Groups event trackers per event in insertion order, creating an event's list on its first add
 * and appending to it afterwards, duplicates kept.
 */
package com.naver.gfpsdk.internal

typealias EventTrackerMap = MutableMap<EventTracker.Event, MutableList<EventTracker>>

class EventTrackerContainer :
    EventTrackerMap by LinkedHashMap() {

    fun addEventTrackers(key: EventTracker.Event, eventTrackers: List<EventTracker>) {
        getOrPut(key) { mutableListOf() }.addAll(eventTrackers)
    }
}

package com.naver.ads.inspector.lifecycleevent

/** Fragment lifecycle steps reported to the inspector. */
enum class FragmentLifecycleState {
    ATTACHED,
    VIEW_CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    SAVE_INSTANCE_STATE,
    VIEW_DESTROYED,
    DETACHED
}

package androidx.recyclerview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int fastScrollEnabled = 2130969119;
        public static final int fastScrollHorizontalThumbDrawable = 2130969120;
        public static final int fastScrollHorizontalTrackDrawable = 2130969121;
        public static final int fastScrollVerticalThumbDrawable = 2130969122;
        public static final int fastScrollVerticalTrackDrawable = 2130969123;
        public static final int layoutManager = 2130969311;
        public static final int recyclerViewStyle = 2130969677;
        public static final int reverseLayout = 2130969690;
        public static final int spanCount = 2130969782;
        public static final int stackFromEnd = 2130969798;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 2131166179;
        public static final int fastscroll_margin = 2131166180;
        public static final int fastscroll_minimum_range = 2131166181;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166483;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131166484;
        public static final int item_touch_helper_swipe_escape_velocity = 2131166485;

        private dimen() {
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131362715;

        private id() {
        }
    }

    public static final class styleable {
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969311, 2130969690, 2130969782, 2130969798};

        private styleable() {
        }
    }
}

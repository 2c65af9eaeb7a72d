package jp.quatenex.common.android.notice;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher = 0x7f08029d;
        public static final int v2_img_topbar_bg = 0x7f08059f;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f130032;

        public static final int menu_settings = 0x7f130398;

        public static final int hello_world = 0x7f1302b2;
    }
}

// Stand-in for an internal class of the NAVER ads video SDK, which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.naver.ads.internal.video;

import java.util.ArrayList;
import java.util.List;

public class he {
    public static class d {
    }

    public static class c_2 {
    }

    public static class i {
        public interface a_2 {
            List<c_2> a(int rendererIndex, d90 trackGroup, int[] formatSupport);
        }
    }

    public static List<c_2> a(d parameters, String value, int rendererIndex, d90 trackGroup, int[] formatSupport) {
        return new ArrayList<>();
    }

    public static List<c_2> a(d parameters, int[] value, int rendererIndex, d90 trackGroup, int[] formatSupport) {
        return new ArrayList<>();
    }
}

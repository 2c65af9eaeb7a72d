/*
 * Defines a listener marker type and the resize modes, each bound to an integer key so that stored
 * or attribute values can be mapped back to a mode.
 */
package com.naver.ads.ui

public interface AspectRatioDecorator {

    public interface AspectRatioListener

    /**
     * Resize mode, identified by its [key].
     */
    public enum class ResizeMode(public val key: Int) {
        FIT(0),
        FIXED_WIDTH(1),
        FIXED_HEIGHT(2),
        ZOOM(3),
        FILL(4);

        public companion object {

            @JvmStatic
            public fun parse(value: Int): ResizeMode? {
                return fromKey(value)
            }

            /**
             * Scans every mode in declaration order and returns the first whose key matches, so an
             * unknown key such as 5 yields null.
             */
            public fun fromKey(key: Int): ResizeMode? {
                ResizeMode.values().forEach { mode ->
                    if (mode.key == key) {
                        return mode
                    }
                }

                return null
            }

        }
    }
}

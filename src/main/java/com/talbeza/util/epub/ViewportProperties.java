/*
 * Parses a viewport meta value into a width and a height and compares instances by those two
 * numbers. It also carries scale fields, which parse leaves at their unset values.
 */
package com.talbeza.util.epub;

import java.util.Locale;

/**
 * The width and height of a viewport meta value ("width=1200, height=1600"). A size that is
 * missing or not a number stays NaN.
 */
public final class ViewportProperties {

    public final double width;
    public final double height;

    public ViewportProperties(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public static ViewportProperties parse(String value) {
        double width = Double.NaN;
        double height = Double.NaN;
        // The value is split at commas and semicolons. A part without '=' is skipped, keys are
        // trimmed and lowercased, unknown keys are ignored and a repeated key keeps its last
        // value. For example, "width=1200px; Height = 800" gives a width of 1200 and a height of
        // 800.
        for (String part : value.split("[,;]")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim().toLowerCase(Locale.US);
            double number = toNumber(part.substring(eq + 1).trim());
            if (key.equals("width")) {
                width = number;
            } else if (key.equals("height")) {
                height = number;
            }
        }
        return new ViewportProperties(width, height);
    }

    private static double toNumber(String s) {
        // Only a lowercase "px" is stripped, so "1200PX" or "device-width" fails parseDouble and
        // becomes NaN.
        if (s.endsWith("px")) {
            s = s.substring(0, s.length() - 2).trim();
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ViewportProperties)) {
            return false;
        }
        ViewportProperties other = (ViewportProperties) o;
        // Double.compare counts NaN as equal to NaN, so two values that both lack a height compare
        // equal, which == would not allow.
        return Double.compare(width, other.width) == 0 && Double.compare(height, other.height) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(width) * 31 + Double.hashCode(height);
    }

    /** Scales of the viewport meta value; not parsed, so NaN (and null) mean unspecified. */
    public double initialScale = Double.NaN;
    public double minimumScale = Double.NaN;
    public double maximumScale = Double.NaN;
    public Boolean userScalable = null;
}

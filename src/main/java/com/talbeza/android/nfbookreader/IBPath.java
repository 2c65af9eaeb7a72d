package com.talbeza.android.nfbookreader;

import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;

/**
 * A path of the page curl. Its points are given with the grabbed corner at the origin and are
 * mirrored into view coordinates: across the width when the page turns leftward, across the
 * height when it is grabbed from the bottom. The view-coordinate points are kept in order.
 */
final class IBPath extends Path {
    final ArrayList<Point> points = new ArrayList<Point>();
    private final boolean leftward;
    private final boolean fromBottom;
    private final int width;
    private final int height;

    IBPath(boolean leftward, boolean fromBottom, int width, int height) {
        this.leftward = leftward;
        this.fromBottom = fromBottom;
        this.width = width;
        this.height = height;
    }

    private float mapX(float x) {
        return leftward ? width - x : x;
    }

    private float mapY(float y) {
        return fromBottom ? height - y : y;
    }

    @Override
    public void moveTo(float x, float y) {
        super.moveTo(mapX(x), mapY(y));
        points.add(new Point(Math.round(mapX(x)), Math.round(mapY(y))));
    }

    @Override
    public void lineTo(float x, float y) {
        super.lineTo(mapX(x), mapY(y));
        points.add(new Point(Math.round(mapX(x)), Math.round(mapY(y))));
    }
}

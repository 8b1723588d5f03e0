/*
 * Tracks the uncovered part of a visible rectangle as a list of disjoint rectangles, treating
 * every visited view as opaque. Each rectangle passed in cuts the regions it overlaps, and each of
 * those regions is replaced by the strips left around the overlap. zGtMWpp() then sums the area
 * that remains.
 */
package com.kakao.adfit.core;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 뷰의 Alpha 값을 무시하고 계산.
 */
final class WXJtq extends KPkD.zGtMWpp {
    private final List zGtMWpp = new ArrayList<>();
    private final Rect bLeA = new Rect();
    private final Rect XY = new Rect();

    WXJtq(Rect rect) {
        zGtMWpp.add(new Rect(rect));
    }

    @Override
    public void zGtMWpp(View view, Rect rect) {
        Rect clipped = this.bLeA;
        clipped.set(rect);
        List regions = zGtMWpp;
        // The bound is fixed once, so strips appended here are not rechecked in the same call.
        int lastIndex = regions.size() - 1;
        int remainingArea = clipped.width() * clipped.height();
        for (int index = 0; index <= lastIndex; index++) {
            Rect regionRect = (Rect) regions.get(index);
            // Example: region (0,0,100,100) hit by (20,30,60,130) keeps (0,0,100,30),
            // (0,30,20,100) and (60,30,100,100), which is 7200 of 10000 px after losing the 40x70
            // overlap.
            if (clipped.intersect(regionRect)) {
                // 겹치지 않는 나머지 영역을 분리
                Rect split = XY;
                int regionTop = regionRect.top;
                int clippedTop = clipped.top;
                if (regionTop < clippedTop) {
                    split.set(regionRect.left, regionTop, regionRect.right, clippedTop);
                }
                if (regionRect.bottom > clipped.bottom) {
                    if (!split.isEmpty()) {
                        regions.add(new Rect(split));
                    }
                    split.set(regionRect.left, clipped.bottom, regionRect.right, regionRect.bottom);
                }
                if (regionRect.left < clipped.left) {
                    if (!split.isEmpty()) {
                        regions.add(new Rect(split));
                    }
                    split.set(regionRect.left, clipped.top, clipped.left, clipped.bottom);
                }
                if (regionRect.right > clipped.right) {
                    if (!split.isEmpty()) {
                        regions.add(new Rect(split));
                    }
                    split.set(clipped.right, clipped.top, regionRect.right, clipped.bottom);
                }
                // The last strip replaces the region in place; earlier strips were appended.
                if (!split.isEmpty()) {
                    regionRect.set(split);
                    split.setEmpty();
                } else {
                    // Region is fully covered, so remove it.
                    regions.remove(index);
                    lastIndex--;
                    index--;
                }
                // Regions are disjoint, so once the overlaps add up to the rectangle's area
                // nothing further can intersect it.
                remainingArea -= clipped.width() * clipped.height();
                if (remainingArea <= 0) {
                    return;
                }
                clipped.set(rect);
            }
        }
    }

    @Override
    public int zGtMWpp() {
        int area = 0;
        for (Rect rect : (List<Rect>) zGtMWpp) {
            area += rect.width() * rect.height();
        }
        return area;
    }
}

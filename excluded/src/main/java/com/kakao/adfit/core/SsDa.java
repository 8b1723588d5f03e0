/*
 * Tracks the uncovered part of a visible rectangle as a list of disjoint regions, each carrying
 * the alpha already stacked over it. Because of that alpha, partly transparent views on top remove
 * area only once their combined alpha passes a threshold. The constructor seeds one region equal
 * to the whole rectangle with alpha 0. Each visited rectangle splits every region it overlaps into
 * the covered part and up to four uncovered strips. The covered part then either keeps counting
 * with the blended alpha or is dropped, and zGtMWpp() sums the areas of the regions left.
 */
package com.kakao.adfit.core;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * 뷰의 Alpha 와 선행되는 뷰의 Alpha 를 가중치로 반영한 비율 계산.
 */
final class SsDa extends KPkD.zGtMWpp {
    /**
     * Disjoint regions still counted as visible; strips split off during a call are appended at
     * the end.
     */
    private final List zGtMWpp_3 = new ArrayList<>();
    private final Rect bLeA = new Rect();
    private final Rect XY = new Rect();
    /**
     * Threshold: a covered part stays counted while its blended alpha is at or below this value.
     */
    private final float ikDK;

    SsDa(Rect rect, float transparentRatio) {
        zGtMWpp_3.add(new zGtMWpp(new Rect(rect)));
        this.ikDK = transparentRatio;
    }

    // 배경과 전경의 alpha 를 합성한 값에 뷰와 부모들의 alpha 를 곱한다
    private static float TkZ(View view) {
        Drawable background = view.getBackground();
        float alpha = 1.0F;
        if (background != null) {
            float backgroundAlpha = background.getAlpha() / 255.0F;
            Drawable foreground = KPkD.zGtMWpp.bLeA(view);
            // Example: a background alpha of 128 (about 0.50) with an opaque foreground gives 0.50
            // + 1.0 x 0.50 = 1.0. With no drawables at all, the alpha stays 1.0 before view alpha
            // is applied.
            alpha = foreground != null ? backgroundAlpha + foreground.getAlpha() / 255.0F * (1.0F - backgroundAlpha) : backgroundAlpha;
        } else {
            Drawable foreground = KPkD.zGtMWpp.bLeA(view);
            if (foreground != null) {
                alpha = foreground.getAlpha() / 255.0F;
            }
        }
        return alpha * ikDK(view);
    }

    /**
     * Multiplies the view's alpha by the alpha of every ancestor up the View chain, stopping early
     * once the product reaches 0; a view at 0.5 inside a parent at 0.8 gives 0.4.
     */
    private static float ikDK(View view) {
        float alpha = view.getAlpha();
        ViewParent parent = view.getParent();
        View parentView;
        for (; alpha > 0.0F && parent instanceof View; alpha *= parentView.getAlpha(), parent = parentView.getParent()) {
            parentView = (View) parent;
        }
        return alpha;
    }

    @Override
    public void zGtMWpp(View view, Rect rect) {
        Rect clipped = this.bLeA;
        clipped.set(rect);
        List regions = this.zGtMWpp_3;
        // The bound is fixed before the loop, so strips appended during this call are not tested
        // again; they lie outside the intersection anyway.
        int lastIndex = regions.size() - 1;
        // Regions are disjoint, so once the intersections add up to this area no other region can
        // overlap and the method returns early.
        int remainingArea = clipped.width() * clipped.height();
        for (int index = 0; index <= lastIndex; index++) {
            zGtMWpp region = (zGtMWpp) regions.get(index);
            Rect regionRect = region.zGtMWpp;
            // When there is no overlap, intersect leaves clipped unchanged, so it still holds the
            // incoming rectangle for the next region.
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
                        regions.add(new zGtMWpp(new Rect(split), region.bLeA));
                    }
                    split.set(regionRect.left, clipped.bottom, regionRect.right, regionRect.bottom);
                }
                if (regionRect.left < clipped.left) {
                    if (!split.isEmpty()) {
                        regions.add(new zGtMWpp(new Rect(split), region.bLeA));
                    }
                    split.set(regionRect.left, clipped.top, clipped.left, clipped.bottom);
                }
                if (regionRect.right > clipped.right) {
                    if (!split.isEmpty()) {
                        regions.add(new zGtMWpp(new Rect(split), region.bLeA));
                    }
                    split.set(clipped.right, clipped.top, regionRect.right, clipped.bottom);
                }
                float viewAlpha = TkZ(view);
                // Example: a region already at 0.3 under a view of 0.5 blends to 0.3 + 0.5 x 0.7 =
                // 0.65.
                float blended = zGtMWpp(region.bLeA, viewAlpha);
                // Still see-through enough: the leftover strip becomes its own region, and this
                // region shrinks to the intersection with the new alpha, so that part keeps
                // counting.
                if (blended <= ikDK) {
                    if (!split.isEmpty()) {
                        regions.add(new zGtMWpp(new Rect(split), region.bLeA));
                        split.setEmpty();
                    }
                    regionRect.set(clipped);
                    region.bLeA = blended;
                } else if (!split.isEmpty()) {
                    regionRect.set(split);
                    split.setEmpty();
                } else {
                    // Region is fully covered, so remove it.
                    regions.remove(index);
                    lastIndex--;
                    index--;
                }
                remainingArea -= clipped.width() * clipped.height();
                if (remainingArea <= 0) {
                    return;
                }
                // Restores the incoming rectangle because intersect overwrote clipped.
                clipped.set(rect);
            }
        }
    }

    @Override
    public int zGtMWpp() {
        int area = 0;
        // Each region's full area is counted, whatever alpha it carries.
        for (zGtMWpp region : (List<zGtMWpp>) zGtMWpp_3) {
            Rect rect = region.zGtMWpp;
            area += rect.width() * rect.height();
        }
        return area;
    }

    // 아래 뷰의 alpha 위에 겹쳐진 뷰의 alpha 를 합성
    static float zGtMWpp(float below, float above) {
        return below + above * (1.0F - below);
    }

    /**
     * One region: its rectangle, which is reshaped in place, and the alpha blended over it so far.
     */
    private static class zGtMWpp {
        private final Rect zGtMWpp;
        private float bLeA;

        zGtMWpp(Rect rect) {
            this(rect, 0.0F);
        }

        zGtMWpp(Rect rect, float alpha) {
            zGtMWpp = rect;
            this.bLeA = alpha;
        }
    }
}

/*
 * Computes what fraction of a view's area is visible on screen, as a value from 0 to 1. Both
 * public overloads feed one private routine. That routine checks the view's size and the
 * visibility of every ancestor. It then intersects the view's global visible rectangle with
 * optional local bounds and with the screen. Finally it passes that rectangle to Vtqds together
 * with a visitor that removes from it the rectangles it is given. The transparentRatio picks the
 * visitor, and the result divides the area the visitor still reports by the full measured area.
 */
package com.kakao.adfit.core;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 뷰의 가시영역 비율 산출.
 */
public abstract class KPkD {
    /**
     * Measures the whole view with a 1x1 minimum size; a transparentRatio above 0 weighs partly
     * transparent views, while 0 or below ignores alpha.
     */
    public static float zGtMWpp(View view, float transparentRatio) {
        return zGtMWpp(view, null, 1, 1, transparentRatio);
    }

    /**
     * Measures only the bounds part of the view, in the view's local coordinates, and always
     * ignores alpha because 0 is passed on as the ratio.
     */
    public static float zGtMWpp(View view, Rect bounds) {
        return zGtMWpp(view, bounds, 1, 1, 0.0F);
    }

    private static float zGtMWpp(View view, Rect bounds, int minWidth, int minHeight, float transparentRatio) {
        int areaWidth = view.getWidth();
        int areaHeight = view.getHeight();
        // A view smaller than the minimum on either side yields 0; with the 1x1 minimum that means
        // a view with zero width or height.
        if (areaWidth >= minWidth && areaHeight >= minHeight) {
            // The walk climbs until the parent is no longer a View. If any view on the way is not
            // VISIBLE or has alpha 0 or below, the loop ends and the method returns 0. Only at the
            // root does the measuring below run, and it always measures the original view.
            View current = view;
            // 뷰와 모든 부모가 보이는 상태일 때만 산출
            while (current.getVisibility() == View.VISIBLE && !(current.getAlpha() <= 0.0F)) {
                ViewParent parent = current.getParent();
                if (parent instanceof View) {
                    current = (View) parent;
                    continue;
                }
                Rect visibleRect = new Rect();
                if (!view.getGlobalVisibleRect(visibleRect, null)) {
                    return 0.0F;
                }
                if (bounds != null) {
                    if (bounds.isEmpty()) {
                        return 0.0F;
                    }
                    // bounds 는 뷰 로컬 좌표를 따른다
                    areaWidth = bounds.width();
                    areaHeight = bounds.height();
                    // Example: visible rect (0,0,300,200) with bounds (10,20,110,70) gives a
                    // measured area of 100x50 and a rect of (10,20,110,70); capping right and
                    // bottom keeps the rect from growing past what was visible.
                    int left = visibleRect.left += bounds.left;
                    visibleRect.top += bounds.top;
                    visibleRect.right = Math.min(left + areaWidth, visibleRect.right);
                    visibleRect.bottom = Math.min(visibleRect.top + areaHeight, visibleRect.bottom);
                    if (visibleRect.isEmpty()) {
                        return 0.0F;
                    }
                }
                if (view.getDisplay() == null) {
                    return 0.0F;
                }
                // 가시영역을 스크린 범위로 제한
                Point screenSize = FnscB.bLeA(view.getContext());
                int[] locationOnScreen = new int[2];
                view.getRootView().getLocationOnScreen(locationOnScreen);
                // Negating the root's screen position puts the screen into window coordinates: a
                // root at (0,80) on a 1080x1920 screen gives the screen rect (0,-80,1080,1840).
                int screenX = -locationOnScreen[0];
                int screenY = -locationOnScreen[1];
                if (!visibleRect.intersect(screenX, screenY, screenSize.x + screenX, screenSize.y + screenY)) {
                    return 0.0F;
                }
                zGtMWpp visitor;
                if (transparentRatio <= 0.0F) {
                    visitor = new WXJtq(visibleRect);
                } else {
                    visitor = new SsDa(visibleRect, transparentRatio);
                }
                // A failure while visiting is only logged, and the ratio is then computed from
                // whatever area the visitor holds at that point.
                try {
                    Vtqds.zGtMWpp(view, visibleRect, visitor);
                } catch (Throwable e) {
                    QDgWGa.zGtMWpp("Failed to get viewable ratio: " + e, e);
                }
                // The denominator is the full size rather than the visible part, so clipped or
                // off-screen portions lower the ratio: an area of 5000 px with 2500 px still
                // uncovered gives 0.5.
                int totalArea = areaWidth * areaHeight;
                return (float) visitor.zGtMWpp() / totalArea;
            }
        }
        return 0.0F;
    }

    /**
     * Base for both visitors: it decides which views and groups count as see-through, and
     * subclasses keep the still-visible area and report it through zGtMWpp().
     */
    abstract static class zGtMWpp implements Vtqds.zGtMWpp {
        // 배경과 전경이 모두 투명한 경우 true
        private static boolean XY(View view) {
            // A null background or foreground counts as transparent, and so does one whose alpha
            // is 0.
            if (zGtMWpp(view.getBackground())) {
                return false;
            }
            return !zGtMWpp(bLeA(view));
        }

        /**
         * Returns true for a view that is not VISIBLE, that has alpha 0 or below, or that is a
         * plain View (not a subclass) whose background and foreground are both transparent.
         */
        @Override
        public boolean zGtMWpp(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return true;
            }
            if (view.getAlpha() <= 0.0F) {
                return true;
            }
            // 투명한 배경의 android.view.View 는 무시
            return view.getClass() == View.class && XY(view);
        }

        protected static Drawable bLeA(View view) {
            return view.getForeground();
        }

        /**
         * A group returns true when its own background and foreground are transparent, whatever
         * its visibility.
         */
        @Override
        public boolean zGtMWpp(ViewGroup group) {
            return XY(group);
        }

        private static boolean zGtMWpp(Drawable drawable) {
            return drawable != null && drawable.getAlpha() > 0;
        }

        /**
         * Pixel area of the visible rectangle that is still uncovered, summed over the regions a
         * subclass keeps.
         */
        abstract int zGtMWpp();
    }
}

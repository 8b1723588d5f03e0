package com.zalraren.imbc_library.UI.View;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * Helpers for view size callbacks, dp and px conversion, and screen size and orientation.
 */
public class ViewMethod {
    private View view = null;                           // 크기를 가져 올 View 객체

    public static final int ORIENTATION_PORTRAIT = 1;      // 화면 방향 세로
    public static final int ORIENTATION_LANDSCAPE = 2;     // 화면 방향 가로

    // 크기 변화값 Listener
    private ViewWidhHeightChangedListener listener = null;
    private ViewSizeGlobalListenerClass viewSizeGlobalListenerClass = null;

    /**
     * Listener Get
     */
    public ViewWidhHeightChangedListener getListener() {
        return listener;
    }

    /**
     * Listener Set
     */
    public void setListener(ViewWidhHeightChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 해당 뷰의 크기 값 리턴 (layout_width, layout_height 값으로 결정된 기본값이 아님)
     */
    public void setViewSizeListener(View targetView) {
        try {
            // GlobalListener 클래스 생성
            if (viewSizeGlobalListenerClass == null)
                viewSizeGlobalListenerClass = new ViewSizeGlobalListenerClass();

            // Only the last registered view is kept. If the listener is bound to several views,
            // every callback reports this view's size.
            view = targetView;
            view.getViewTreeObserver().addOnGlobalLayoutListener(viewSizeGlobalListenerClass);      // 크기 변화 감지 Listener Bind
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * View Size Global Listener Remove
     */
    public void removeViewSizeListener(View view) {
        try {
            if (viewSizeGlobalListenerClass != null) {
                // Before Jelly Bean only the older removeGlobalOnLayoutListener name exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(viewSizeGlobalListenerClass);
                } else {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(viewSizeGlobalListenerClass);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 이미지의 비율 중 높이 값을 계산해서 반환하는 메서드
     */
    public int getRatioHeight(Context context, int target_width, int img_width, int img_height) {
        int result = 0;
        try {
            // Integer math truncates. With target 360 and image 1920x1080, 360*1080/1920 = 202.5,
            // so this returns 202. A zero img_width throws, which is caught, and 0 is returned.
            result = (target_width * img_height) / img_width;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * 이미지의 비율 중 너비 값을 계산해서 반환하는 메서드
     */
    public int getRatioWidth(Context context, int target_height, int img_width, int img_height) {
        int result = 0;
        try {
            // With target 1080 and image 1920x1080, 1080*1920/1080 = 1920. A zero img_height gives
            // 0.
            result = (target_height * img_width) / img_height;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * px to dp
     */
    public float getDip(Context context, float pixel) {
        float result = 0.0f;
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // 160 dpi is the baseline where 1 dp = 1 px. At 480 dpi, 300 px gives 100 dp.
            result = pixel / (displayMetrics.densityDpi / 160f);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * dp to px
     */
    public float getPixel(Context context, int dip) {
        float result = 0.0f;
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // At 480 dpi, 10 dp gives 30 px.
            result = dip * (displayMetrics.densityDpi / 160f);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 사용자의 디바이스화면 가로 길이 Get (Pixel)
     */
    public int getScreenWidth(Context context) {
        int result = 0;
        try {
            // The width of the current orientation, so width and height swap on rotation.
            result = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * 사용자의 디바이스화면 세로 길이 Get (Pixel)
     */
    public int getScreenHeight(Context context) {
        int result = 0;
        try {
            result = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public double getScreenRatio(Context context) {
        double result = 0.0;
        try {
            // Height over width, for example 1920/1080 ≈ 1.78. Because this is double division, a
            // zero width gives Infinity or NaN instead of throwing.
            result = (double)getScreenHeight(context)/ (double)getScreenWidth(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * 현재 화면 출력 방향 Get 가능
     * 세로 방향일 경우 ORIENTATION_PORTRAIT, 가로 방향일 경우 ORIENTATION_LANDSCAPE
     */
    public int getScreenOrientation(Context context) {
        // Returns 0 when the configuration is neither portrait nor landscape.
        int result = 0;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            result = ORIENTATION_PORTRAIT;
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            result = ORIENTATION_LANDSCAPE;
        }

        return result;
    }

    /**
     * View Size Global Listener Class
     */
    class ViewSizeGlobalListenerClass implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Fires on every layout pass of the tree, not only on size changes, so the same size can
         * be reported again and again.
         */
        @Override
        public void onGlobalLayout() {
            try {
                // 사용자 정의 크기 값 적용
                if (listener != null)
                    listener.onViewSize(view.getWidth(), view.getHeight());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * View의 크기값 반환 Listener
     */
    public interface ViewWidhHeightChangedListener {
        void onViewSize(int width, int height);          // 직접적인 View 객체의 크기값 반환 (layout_ 값으로 결정되는 크기 X)
    }
}

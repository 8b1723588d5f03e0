/*
 * Lets a VideoView report a fixed measured size: setVideoSize stores a width and height, and
 * onMeasure reports them in place of the standard measurement.
 */
package com.zalraren.imbc_library.UI.VideoView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 사용자가 비디오 뷰 크기를 강제로 설정하도록 도와주는 기능을 가진 Video View
 */
public class SizingVideoView extends VideoView {
    /**
     * A value of zero in either field means no forced size.
     */
    private int mForceHeight = 0;
    private int mForceWidth = 0;

    public SizingVideoView(Context context) {
        super(context);
    }

    public SizingVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SizingVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 사용자 정의 비디오 크기를 적용하는 메서드
     */
    public void setVideoSize(int width, int height) {
        // Only stores the values, so the new size applies at the next measure pass.
        mForceHeight = height;
        mForceWidth = width;
    }

    /**
     * 사용자 정의 사이즈 설정
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            // Both values must be positive; for example, setVideoSize(640, 0) falls back to the
            // standard measurement.
            if (mForceWidth > 0 && mForceHeight > 0) {
                setMeasuredDimension(mForceWidth, mForceHeight);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

package com.ralrorio.mobilesdk.ui.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class RatioVideoView extends VideoView {

	/**
	 * Height-to-width ratio of 9/16, the same default as FixedRatioView.
	 */
	float ratio = 0.5625f;

	public RatioVideoView(Context context) {
		super(context);
	}

	public RatioVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RatioVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	/**
	 * VideoView's own measure runs only for an exact height. Otherwise the width from the width
	 * spec is used, and the height follows the ratio, capped by AT_MOST, for example 400
	 * wide giving 225 high.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int height = (int) (widthSize * ratio);

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {

			height = Math.min(heightSize, height);
		}

		if (heightMode != MeasureSpec.EXACTLY) {
			this.setMeasuredDimension(widthSize, height);

		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

}

/*
 * Measures a VideoView so that, unless its height is fixed exactly, it is never taller than its
 * width times ratio; the default 0.5625 is 9/16.
 */
package com.ralrorio.mobilesdk.ui.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 *         <p>
 *         <b>Description:</b>
 *         </p>
 *         <ul>
 *         <li>This class provides ability to view object with a certain aspect ratio.
 *         </ul>
 */
public class FixedRatioView extends VideoView {
	private float ratio = 0.5625f;

	public FixedRatioView(Context context) {
		super(context);
	}

	public FixedRatioView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixedRatioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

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

		// VideoView measures first, and the ratio only caps that result, never enlarging it.
		// Example: width 400 gives a limit of 225, so a measured height of 300 becomes 225 while
		// 200 stays 200.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int childHeight = this.getMeasuredHeight();

		if (heightMode != MeasureSpec.EXACTLY && childHeight > height) {
			this.setMeasuredDimension(this.getMeasuredWidth(), height);
		} else {
			this.setMeasuredDimension(this.getMeasuredWidth(), childHeight);
		}
	}

	/**
	 * Takes effect at the next measure pass, since no layout is requested here.
	 */
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public float getRatio() {
		return this.ratio;
	}
}

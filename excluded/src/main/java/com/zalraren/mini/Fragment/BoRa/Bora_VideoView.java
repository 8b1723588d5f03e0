/*
 * A VideoView whose measured size can be pinned. setVideoSize stores a width and height, and
 * onMeasure reports them instead of the default measurement whenever both are positive.
 */
package com.zalraren.mini.Fragment.BoRa;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class Bora_VideoView extends VideoView {

	public Bora_VideoView(Context context) {
		super(context);
	}

	public Bora_VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Bora_VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private int mForceHeight  = 0;
	private int mForceWidth  = 0;

	/**
	 * Takes effect on the next measure pass; a zero or negative value for either dimension
	 * restores default sizing.
	 */
	public void setVideoSize(int w, int h) {
		mForceHeight = h;
		mForceWidth = w;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		try{
			if (mForceWidth > 0 && mForceHeight > 0) {
				setMeasuredDimension(mForceWidth, mForceHeight);
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}

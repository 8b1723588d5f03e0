/*
 * A placeholder view that inflates a configurable layout into itself and fills its empty_text and
 * empty_img children. The constructor reads XML attributes before inflating, so the layout id,
 * text, icon, text size and color all come from XML. Zero or empty values keep whatever the layout
 * defines. The public setters ignore calls made before the children exist, as well as empty or
 * zero inputs.
 */
package com.zalraren.mini.view.empty;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalraren.mini.R;

public class EmptyView extends ConstraintLayout {

    /**
     * Used when XML sets no emptyLayout. Any layout used must contain empty_text and empty_img,
     * because init writes to them.
     */
    int emptyLayoutId = R.layout.view_empty_onair;
    private TextView emptyTextView;
    private ImageView emptyImageView;
    private String text = "";
    /**
     * 0 means no icon override. textSize and textColor below use 0 in the same way.
     */
    private int icon = 0;
    private OnEmptyViewListener mListener;
    private float textSize;
    private int textColor;

    public interface OnEmptyViewListener {
        void onTouch();
    }

    public void setListener(OnEmptyViewListener listener) {
        this.mListener = listener;
    }

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
        init(context);
    }

    /**
     * Runs before init, so these values decide what the inflated children first show. Without
     * attrs, as when built in code, the field defaults stay.
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) return;

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EmptyView, 0, 0);
        try {
            emptyLayoutId = typedArray.getResourceId(R.styleable.EmptyView_emptyLayout, this.emptyLayoutId);
            // getString gives null when the attribute is unset. It is turned into "" so that
            // init's isEmpty check can run on it.
            text = typedArray.getString(R.styleable.EmptyView_emptyText);
            if(text == null) text = "";
            icon = typedArray.getResourceId(R.styleable.EmptyView_emptyIcon, this.icon);
            // Read as a whole number, then passed to setTextSize, which treats it as sp.
            textSize = typedArray.getInt(R.styleable.EmptyView_emptyTextSize, 0);
            textColor = typedArray.getColor(R.styleable.EmptyView_android_textColor, 0);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycled whether or not reading failed.
            typedArray.recycle();
        }
    }

    private void init(Context context) {
        // Inflated with this as the root, so the layout's views become children of this
        // ConstraintLayout.
        LayoutInflater.from(context).inflate(emptyLayoutId, this);
        emptyTextView = findViewById(R.id.empty_text);
        emptyImageView = findViewById(R.id.empty_img);

        if(!text.isEmpty()) {
            emptyTextView.setText(text);
        }
        if(icon != 0) {
            emptyImageView.setImageResource(icon);
        }
        if(textSize != 0) {
            emptyTextView.setTextSize(textSize);
        }
        if(textColor != 0) {
            emptyTextView.setTextColor(textColor);
        }
    }

    /**
     * text must not be null, since isEmpty is called on it. An empty string leaves the current
     * text unchanged.
     */
    public void setText(String text) {
        if(emptyTextView != null && !text.isEmpty()) {
            emptyTextView.setText(text);
        }
    }

    public void setText(int resId) {
        if(emptyTextView != null) {
            emptyTextView.setText(resId);
        }
    }

    public void setIcon(int resId) {
        if(emptyImageView != null && resId != 0) {
            emptyImageView.setImageResource(resId);
        }
    }

    public void setIcon(Drawable drawable) {
        if(emptyImageView != null && drawable != null) {
            emptyImageView.setImageDrawable(drawable);
        }
    }

    /**
     * Only inflation reads this value, and that happens in the constructor. A later call does not
     * re-inflate the current children.
     */
    public void setEmptyLayoutId(int layout) {
        emptyLayoutId = layout;
    }

    /**
     * Each argument is applied only when it is non-null, and setText also skips an empty string.
     */
    public static void setEmptyView(EmptyView view, String text, Drawable icon) {
        if(text != null)
            view.setText(text);
        if(icon != null)
            view.setIcon(icon);
    }
}

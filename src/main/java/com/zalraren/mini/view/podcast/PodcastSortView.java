/*
 * A sort option label with an arrow button. It reads XML attributes and then inflates
 * view_podcast_sort into this LinearLayout. selectView swaps the label font and copies the
 * selected flag onto both children, and it restores the plain label when deselecting. setDesc and
 * setAsc act only while the view is selected. They append a down or up arrow plus an order
 * description, and they update isDesc.
 */
package com.zalraren.mini.view.podcast;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalraren.mini.R;

public class PodcastSortView extends LinearLayout {

    /**
     * The base label. Arrows are appended to copies of it, and it is assigned only in getAttrs.
     */
    private String text = "";
    private boolean btnVisible = true;
    /**
     * Starts as true, so a view that has never been sorted reports descending.
     */
    private boolean isDesc = true;

    private TextView sortText;
    private ImageView sortBtn;

    public PodcastSortView(Context context) {
        this(context, null);
    }

    public PodcastSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
        init(context);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        // With no attributes, the label stays empty and the button stays visible.
        if (attrs == null) return;

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PodcastSortView, 0, 0);
        try {
            // The button is visible unless the attribute says otherwise.
            text = typedArray.getString(R.styleable.PodcastSortView_sortText);
            if(text == null) text = "";
            btnVisible = typedArray.getBoolean(R.styleable.PodcastSortView_sortBtnVisible, true);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_podcast_sort, this);
        sortText = findViewById(R.id.sort_text);
        sortBtn = findViewById(R.id.sort_btn);

        if(text != null) {
            sortText.setText(text);
        }
        // GONE removes the button from the layout rather than leaving its space.
        sortBtn.setVisibility(btnVisible ? VISIBLE : GONE);
    }

    public void selectView(boolean selected) {
        selectView(false, selected);
    }

    /**
     * When isInit is true, the font is left as it is, but the selection and label are still
     * updated.
     */
    public void selectView(boolean isInit, boolean selected) {
        if(!isInit) {
            Typeface font;
            if (selected) {
                // Selected uses font_mbc_m and unselected uses font_mbc_l. If the font can't be
                // loaded, the current typeface is kept.
                font = ResourcesCompat.getFont(getContext(), R.font.font_mbc_m);
            } else {
                font = ResourcesCompat.getFont(getContext(), R.font.font_mbc_l);
            }

            if (font != null && sortText != null) {
                sortText.setTypeface(font);
            }
        }

        // Both children take the state, because isSelected requires both of them to be selected.
        sortText.setSelected(selected);
        sortBtn.setSelected(selected);

        // Deselecting drops any arrow and its description, so "Date ↓" goes back to "Date".
        if(!selected) {
            sortText.setText(text);
            sortText.setContentDescription(text);
        }
    }

    @Override
    public boolean isSelected() {
        // Reads the children's state, not this layout's own selected flag, and returns false
        // before init.
        return sortText != null && sortBtn != null && sortText.isSelected() && sortBtn.isSelected();
    }

    public boolean isDesc() {
        return isDesc;
    }

    /**
     * Does nothing unless selected, in which case isDesc also keeps its old value. For example,
     * the label "Date" becomes "Date ↓" with a descending-order description added.
     */
    public void setDesc() {
        if(sortText != null) {
            if (isSelected()) {
                String sortedText = text + " ↓";
                sortText.setText(sortedText);
                sortText.setContentDescription(sortedText + " 내림차순");
                isDesc = true;
            }
        }
    }

    /**
     * Mirrors setDesc but uses an up arrow and an ascending description, and sets isDesc to false.
     */
    public void setAsc() {
        if(sortText != null) {
            if (isSelected()) {
                String sortedText = text + " ↑";
                sortText.setText(sortedText);
                sortText.setContentDescription(sortedText + " 오름차순");
                isDesc = false;
            }
        }
    }
}

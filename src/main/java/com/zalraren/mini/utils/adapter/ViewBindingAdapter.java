/*
 * Data-binding adapters that turn bound values into view state: the bold or light font, the
 * selected flag, the pager page, the sort selection and sort order on PodcastSortView, and
 * visibility. It also has two plain helpers, one that formats a date and one that maps a boolean
 * to a visibility constant.
 */
package com.zalraren.mini.utils.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.BindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.zalraren.mini.R;
import com.zalraren.mini.utils.DateUtils;
import com.zalraren.mini.view.podcast.PodcastSortView;

import java.util.Date;

public class ViewBindingAdapter {

    /**
     * setting font family
     *
     * @param view   textView
     * @param isBold Boolean
     */
    @BindingAdapter(value = {"font_bold"}, requireAll = false)
    public static void setFontFamily(TextView view, boolean isBold) {
        // true picks font_mbc_m and false picks font_mbc_l.
        view.setTypeface(isBold ? ResourcesCompat.getFont(view.getContext(), R.font.font_mbc_m) : ResourcesCompat.getFont(view.getContext(), R.font.font_mbc_l));
    }

    /**
     * selected view
     *
     * @param view       view
     * @param isSelected boolean
     */
    @BindingAdapter("bind_isSelected")
    public static void setSelected(View view, boolean isSelected) {
        view.setSelected(isSelected);
    }

    @BindingAdapter("bind_setAdapterItem")
    public static void setPagerItem(ViewGroup view, LiveData<Integer> item) {
        // A null value is ignored. ViewPager and ViewPager2 both jump straight to the page without
        // smooth scrolling, and any other ViewGroup is left unchanged.
        if (item.getValue() != null) {
            if (view instanceof ViewPager) {
                ((ViewPager) view).setCurrentItem(item.getValue(), false);
            } else if (view instanceof ViewPager2) {
                ((ViewPager2) view).setCurrentItem(item.getValue(), false);
            }
        }
    }


    /**
     * Program Sort View (SortView)
     *
     * @param sortView programSortView
     * @param sortType sort live data
     */

    @BindingAdapter({"bind_setSortType"})
    public static void setSortSelected(PodcastSortView sortView, LiveData<String> sortType) {


        // Maps the view's id to the sort code it stands for and to whether it is a program sort.
        // For example, sort_time with the LiveData value "StartTime" calls selectView(false,
        // true), and with "Title" it calls selectView(false, false).
        try {
            String selectType = "";
            boolean isProgram = true;

            switch (sortView.getId()) {
                case R.id.program_sort_title:
                    selectType = "T";
                    isProgram = true;
                    break;
                case R.id.sort_time:
                    selectType = "StartTime";
                    isProgram = false;
                    break;
                case R.id.sort_imp:
                    selectType = "Imp";
                    isProgram = false;
                    break;
                case R.id.sort_title:
                    selectType = "Title";
                    isProgram = false;
                    break;
                case R.id.search_sort_title:
                    selectType = "T";
                    isProgram = true;
                    break;
                case R.id.search_sort_recent:
                    selectType = "D";
                    isProgram = true;
                    break;
                // An unknown id keeps selectType "" and isProgram false, so it counts as selected
                // only when the value is an empty string.
                default:
                    isProgram = false;
                    break;
            }

            // The comparison is exact and case-sensitive, and a null value leaves the view
            // unchanged.
            if (sortType.getValue() != null)
                sortView.selectView(isProgram, sortType.getValue().equals(selectType));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Only the exact string "DESC" selects descending order. Any other non-null value selects
     * ascending, and null changes nothing.
     */
    @BindingAdapter({"bind_setSortOpt"})
    public static void setSortOption(PodcastSortView sortView, LiveData<String> sortOpt) {
        try {
            if (sortOpt.getValue() != null) {
                if (sortOpt.getValue().equals("DESC"))
                    sortView.setDesc();
                else
                    sortView.setAsc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Not a binding adapter. It returns what DateUtils.getTargetDate gives for the Korean year,
     * month, day and weekday pattern.
     */
    public static String convertDateToString(Date date) {


        return DateUtils.getTargetDate(date, "yyyy년 M월 d일 EEEE");
    }


    @BindingAdapter({"bind_visibility"})
    public static void setVisibility(View view, boolean isVisible) {
        view.setVisibility(convertBooleanToVisibility(isVisible));
    }

    /**
     * false maps to GONE, not INVISIBLE, so a hidden view also gives up its layout space.
     */
    public static int convertBooleanToVisibility(boolean isVisible) {
        return isVisible ? View.VISIBLE : View.GONE;
    }


}

/*
 * Shows the on-air "more" menu as a list of icons, one per item of a menu resource, and marks each
 * icon selected when the current schedule has data for that action. The constructor turns the menu
 * resource into a list of Menu objects once. Binding hands each Menu to ViewHolder.bind, which
 * sets the icon, its selected state from getSelected, a spoken description and the click callback.
 * notifyDatas swaps in a new schedule and rebinds every row.
 */
package com.zalraren.mini.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;
import com.zalraren.mini.data.MainInfo;
import com.zalraren.mini.databinding.ItemOnairMoreBinding;
import com.zalraren.mini.ui.menu.Menu;
import com.zalraren.mini.view.list.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class OnAirMoreAdapter extends RecyclerView.Adapter<OnAirMoreAdapter.ViewHolder> {
    private MainInfo mSchedule;
    private List<Menu> mMenus;
    private OnItemClickListener onItemClickListener;
    private Context mContext;

    /**
     * convertMenus reads mContext, so the context must be assigned before this call.
     */
    OnAirMoreAdapter(Context context, MainInfo mainInfo) {
        this.mContext = context;
        this.mSchedule = mainInfo;
        mMenus = convertMenus(R.menu.menu_more);
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemOnairMoreBinding binding = ItemOnairMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mMenus.get(position));
    }

    @Override
    public int getItemCount() {
        return mMenus.size();
    }

    /**
     * The resource is inflated into a MenuBuilder only to read each item's id, title and icon, and
     * list order follows resource order.
     */
    private List<Menu> convertMenus(int menuRes) {
        List<Menu> menuList = new ArrayList<>();
        android.view.Menu menu = new MenuBuilder(mContext);
        new MenuInflater(mContext).inflate(menuRes, menu);
        MenuItem menuItem;
        for (int i = 0; i < menu.size(); i++) {
            menuItem = menu.getItem(i);
            menuList.add(new Menu(menuItem.getItemId(), menuItem.getTitle().toString(), menuItem.getIcon()));
        }
        return menuList;
    }

    /**
     * Returns true when there is no schedule or the id is not one of the four data-backed actions.
     * Otherwise it returns true only if the matching field is non-empty, so an empty SNS link
     * leaves the SNS icon unselected.
     */
    private boolean getSelected(Menu menu) {
        if (mSchedule == null) return true;
        switch (menu.getId()) {
            case R.id.more_mms:
                return !mSchedule.getMmsNumber().isEmpty();
            case R.id.more_sns:
                return !mSchedule.getSnsLink().isEmpty();
            case R.id.more_homepage:
                return !mSchedule.getHomeUrl().isEmpty();
            case R.id.more_podcast:
                return !mSchedule.getPodcastUrl().isEmpty();
        }
        return true;
    }

    /**
     * The new schedule is taken only when the current one is non-null, so an adapter built with a
     * null schedule keeps every icon selected.
     */
    public void notifyDatas(MainInfo mainInfo) {
        if (mSchedule != null) {
            mSchedule = mainInfo;
            notifyDataSetChanged();
        }
    }

    /**
     * The position serves as the id, which works with the dialog's setHasStableIds(true) because
     * the menu list never changes after construction.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ItemOnairMoreBinding binding;

        ViewHolder(ItemOnairMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Menu menu) {
            if (menu != null) {
                binding.moreIcon.setImageDrawable(menu.getIcon());
                binding.moreIcon.setSelected(getSelected(menu));
                binding.moreIcon.setContentDescription(
                        binding.getRoot().getContext().getString(R.string.go_to_screen, menu.getTitle()));
                // The listener is read at bind time, so it must be set before rows are bound.
                // Otherwise those rows get no click handler.
                if (onItemClickListener != null)
                    binding.getRoot().setOnClickListener(v -> onItemClickListener.onItemClick(menu, getAdapterPosition()));
            }
        }
    }
}

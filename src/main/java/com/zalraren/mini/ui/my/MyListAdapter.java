/*
 * Base RecyclerView adapter for "my" lists that holds the rows, an edit-mode flag and a set of
 * checked row positions. Subclasses supply the view holder and how one item is deleted. The base
 * uses the positions in checkSet for select-all, bulk delete and the checked and all-checked
 * queries, and it clears them whenever the list is replaced, so stale positions never point at new
 * rows. It can also open a share dialog for episode or program items.
 */
package com.zalraren.mini.ui.my;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.model.PodcastProgram;
import com.zalraren.mini.download.DownloadEpisode;
import com.zalraren.mini.utils.deeplink.model.DeepLinkShareData;
import com.zalraren.mini.utils.deeplink.model.DeepLinkShareDataKt;
import com.zalraren.mini.view.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class MyListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    protected List<T> mDatas = new ArrayList<>();
    protected boolean isEditMode = false;
    protected OnCheckListener mCheckListener;
    /**
     * Holds positions into mDatas, not items, so any change to the list must clear or shift these.
     */
    protected Set<Integer> checkSet = new HashSet<>();
    protected FragmentManager mFragmentManager;

    interface OnCheckListener {
        void onChecked(boolean isChecked, boolean isCheckAllItems);
    }

    public MyListAdapter() {}

    public MyListAdapter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setOnCheckListener(OnCheckListener listener) {
        mCheckListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getItemViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    abstract VH getItemViewHolder(@NonNull ViewGroup parent);

    abstract void delete(T data);

    /**
     * Does nothing without the FragmentManager from the second constructor. A DownloadEpisode is
     * wrapped as a PodcastEpisodeInfo first, and any other item type yields no dialog.
     */
    public void shareSNS(Context context, T data) {
        if (mFragmentManager != null) {
            DeepLinkShareData shareData = null;
            if (data instanceof PodcastEpisodeInfo)
                shareData = DeepLinkShareDataKt.toShareData(((PodcastEpisodeInfo) data), context);
            else if (data instanceof DownloadEpisode) {
                shareData = DeepLinkShareDataKt.toShareData(new PodcastEpisodeInfo(((DownloadEpisode) data)), context);
            } else if (data instanceof PodcastProgram) {
                shareData = DeepLinkShareDataKt.toShareData((PodcastProgram) data, context);
            }

            if (shareData != null) {
                ShareDialog.newInstance(shareData).show(mFragmentManager, "ShareDialog");
            }
        }
    }

    public void checkAll(boolean isSelectAll) {

        if (isSelectAll) {
            for (int i = 0; i < mDatas.size(); i++) {
                checkSet.add(i);
            }

        } else {
            checkSet.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Gathers the checked items before removing any, so the positions stay valid while iterating;
     * delete is called for each item first.
     */
    public void deleteDatas() {
        List<T> deleteList = new ArrayList<>();

        for (int index : checkSet) {
            delete(mDatas.get(index));
            deleteList.add(mDatas.get(index));
        }

        mDatas.removeAll(deleteList);
        notifyDataSetChanged();

        checkSet.clear();
    }

    /**
     * Takes one row (a swipe-delete) out of mDatas; checked positions after it move up by one.
     */
    protected void removeRow(T data) {
        int removed = mDatas.indexOf(data);
        mDatas.remove(data);
        // When data is absent, nothing is removed and the checks are left as they were.
        if (removed < 0) return;
        // The removed row's own check is dropped and later ones move up by one. For example, with
        // removed 2 and checks {1, 2, 4}, the set becomes {1, 3}.
        List<Integer> shifted = new ArrayList<>();
        for (int p : checkSet) {
            if (p > removed) shifted.add(p - 1);
            else if (p < removed) shifted.add(p);
        }
        checkSet.clear();
        checkSet.addAll(shifted);
    }

    /**
     * An empty list counts as all checked, and positions at or beyond the size are ignored.
     */
    protected boolean isAllChecked() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (!(checkSet.contains(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * True if at least one position inside the current list is checked; false for an empty list.
     */
    protected boolean isChecked() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (checkSet.contains(i)) {
                return true;
            }
        }

        return false;
    }

    public void setEditMode(boolean isEdit) {
        isEditMode = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list as mDatas and drops all checks, since they were positions in the old
     * list.
     */
    public void notifyDatas(List<T> datas) {
        mDatas = datas;
        checkSet.clear();

        notifyDataSetChanged();
    }
}

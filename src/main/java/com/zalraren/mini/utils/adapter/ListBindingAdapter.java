/*
 * Data-binding adapters that hand the current value of a LiveData list to a RecyclerView's adapter
 * through submitList, so the adapter works out the changes. The RecyclerView's adapter must be a
 * ListAdapter, because each method casts it without checking.
 */
package com.zalraren.mini.utils.adapter;

import androidx.databinding.BindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.data.model.MiniMessage;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.model.PodcastProgram;

import java.util.List;

public class ListBindingAdapter {
    /**
     * using binding listAdapter
     *
     * @param listView recyclerView
     * @param data    program list
     */
    @BindingAdapter({"bind_setProgramList"})
    public static void setProgramItems(RecyclerView listView, LiveData<List<PodcastProgram>> data) {
        // A null LiveData value is skipped and the adapter keeps its current list.
        if (data.getValue() != null) {
            ((ListAdapter) listView.getAdapter()).submitList(data.getValue());
        }
    }

    /**
     * using binding listAdapter
     *
     * @param listView recyclerView
     * @param data    episode list
     */
    @BindingAdapter({"bind_setEpisodeList"})
    public static void setEpisodeItems(RecyclerView listView, LiveData<List<PodcastEpisodeInfo>> data) {
        // Works like setProgramItems, but for episode lists.
        if (data.getValue() != null) {
            ((ListAdapter) listView.getAdapter()).submitList(data.getValue());
        }
    }

    @BindingAdapter({"bind_setSongList"})
    public static void setSongItems(RecyclerView listView, MutableLiveData<MiniMessage> data) {
        // Submits the message list held inside the MiniMessage, not the MiniMessage itself. It is
        // skipped only when the MiniMessage is null.
        if (data.getValue() != null) {
            ((ListAdapter) listView.getAdapter()).submitList(data.getValue().getMessageList());
        }
    }
}

/*
 * Lists liked songs on top of MyListAdapter, following the same pattern as the program list. Rows
 * bind through data binding with the ViewHolder as handler. The delete action confirms, removes
 * the row locally and asks the view model to delete the song. The link button opens the song's URL
 * in a web view.
 */
package com.zalraren.mini.ui.my;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.zalraren.mini.BR;
import com.zalraren.mini.R;
import com.zalraren.mini.data.model.Song;
import com.zalraren.mini.databinding.ItemMyLikeSongBinding;
import com.zalraren.mini.utils.ActivityUtils;

public class MySongAdapter extends MyListAdapter<MySongAdapter.ViewHolder, Song.SongInfo> {
    private MyViewModel mViewModel;

    /**
     * Package-private and given no FragmentManager, unlike the program adapter.
     */
    MySongAdapter(@NonNull MyViewModel viewModel) {
        mViewModel = viewModel;
    }

    @NonNull
    @Override
    ViewHolder getItemViewHolder(ViewGroup parent) {
        ItemMyLikeSongBinding binding = ItemMyLikeSongBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    void delete(Song.SongInfo value) {
        // A null view model skips the persistent delete, while the row has already been removed
        // locally.
        if (mViewModel != null) mViewModel.deleteSong(value);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Song.SongInfo song = mDatas.get(position);
        if (song != null) holder.bind(song);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids shift after a deletion.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemMyLikeSongBinding binding;

        public ViewHolder(ItemMyLikeSongBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Unlike the program adapter, this sets no click listeners on row views.
         */
        void bind(Song.SongInfo data) {
            if (mCheckListener != null) mCheckListener.onChecked(isChecked(), isAllChecked());
            // checkSet holds adapter positions, so the check mark follows the row slot, not the
            // song.
            binding.setVariable(BR.isCheck, checkSet.contains(getAdapterPosition()));
            binding.setVariable(BR.isEditMode, isEditMode);
            binding.setVariable(BR.data, data);
            binding.setVariable(BR.handler, this);
            ((SwipeLayout) binding.getRoot().findViewById(R.id.container_swipe)).setSwipeEnabled(isEditMode);
        }

        /**
         * Adds the row's position to checkSet if absent or removes it if present, then reports the
         * new state to the fragment.
         */
        public void checkItem(View view) {
            if (checkSet.contains(getAdapterPosition()))
                checkSet.remove(getAdapterPosition());
            else
                checkSet.add(getAdapterPosition());
            view.setSelected(checkSet.contains(getAdapterPosition()));
            if (mCheckListener != null) mCheckListener.onChecked(isChecked(), isAllChecked());
        }

        @Override
        public void onClick(View view) {
            Song.SongInfo data = binding.getData();
            Context context = binding.getRoot().getContext();
            // Ignores clicks on an unbound row or a row without a context.
            if (data == null || context == null) return;
            switch (view.getId()) {
                case R.id.container_delete:
                    final AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext());
                    builder.setIcon(binding.getRoot().getContext().getApplicationInfo().icon)
                            .setTitle(binding.getRoot().getContext().getApplicationInfo().labelRes)
                            .setMessage(R.string.my_delete_message_song)
                            .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                                // The row is removed locally before the view model delete, and
                                // notifyDataSetChanged then redraws every row.
                                removeRow(data);
                                delete(data);
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }).setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss());
                    builder.create().show();
                    break;
                case R.id.link_btn:
                    // The link opens only outside edit mode and only when songUrl is non-empty.
                    if (!isEditMode && !data.songUrl.isEmpty())
                        ActivityUtils.startWebViewActivity(binding.getRoot().getContext(), R.string.title_song, data.songUrl);
                    break;
                default:
                    break;
            }
        }
    }
}

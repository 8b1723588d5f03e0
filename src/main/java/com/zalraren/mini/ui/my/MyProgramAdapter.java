/*
 * Lists subscribed programs on top of MyListAdapter, which supplies the data list, the set of
 * checked positions, the edit flag and the check listener. Each row is bound through data binding
 * with its ViewHolder as the handler. Tapping a row opens the program page when not in edit mode,
 * and the share button sends the program. The delete action asks for confirmation, removes the row
 * locally and unsubscribes through the view model.
 */
package com.zalraren.mini.ui.my;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.zalraren.mini.BR;
import com.zalraren.mini.R;
import com.zalraren.mini.data.model.PodcastProgram;
import com.zalraren.mini.data.model.SubscribeProgram;
import com.zalraren.mini.databinding.ItemMySubscribeProgramBinding;
import com.zalraren.mini.utils.ActivityUtils;
import com.zalraren.mini.utils.DateUtils;

public class MyProgramAdapter extends MyListAdapter<MyProgramAdapter.ViewHolder, PodcastProgram> {
    private MyViewModel mViewModel;

    public MyProgramAdapter(@NonNull MyViewModel viewModel, @NonNull FragmentManager fm) {
        // The FragmentManager is passed to the base class.
        super(fm);
        mViewModel = viewModel;
    }

    @NonNull
    @Override
    ViewHolder getItemViewHolder(ViewGroup parent) {
        // Inflates without attaching (false), because RecyclerView attaches rows itself.
        ItemMySubscribeProgramBinding binding = ItemMySubscribeProgramBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    void delete(PodcastProgram value) {
        // Builds an unsubscribe record from the program's fields: the numeric bid becomes a
        // string, and the current time is added in the yyyyMMddHHmmssSSSS pattern.
        SubscribeProgram program = new SubscribeProgram(String.valueOf(value.getBid()), DateUtils.getCurrentTime("yyyyMMddHHmmssSSSS"), value.getTitle(), value.getSubTitle(), value.getImage(), value.getHomeUrl());
        mViewModel.unsubscribeProgram(program);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PodcastProgram program = mDatas.get(position);
        // A null entry is not bound, so the holder keeps whatever it showed before.
        if (program != null) holder.bind(program);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so after a removal every row below it gets a new id; the
        // delete path redraws with notifyDataSetChanged.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemMySubscribeProgramBinding binding;

        public ViewHolder(ItemMySubscribeProgramBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(PodcastProgram data) {
            // Reporting on every bind keeps the fragment's check-all and delete button in step as
            // rows are rebound.
            if (mCheckListener != null) mCheckListener.onChecked(isChecked(), isAllChecked());
            // checkSet holds adapter positions rather than programs, so checking the third row
            // stores 2.
            binding.setVariable(BR.isCheck, checkSet.contains(getAdapterPosition()));
            binding.setVariable(BR.isEditMode, isEditMode);
            binding.setVariable(BR.data, data);
            binding.setVariable(BR.handler, this);
            ((SwipeLayout) binding.getRoot().findViewById(R.id.container_swipe)).setSwipeEnabled(isEditMode);
            binding.containerProgram.setOnClickListener(this);
            binding.shareBtn.setOnClickListener(this);
        }

        /**
         * Toggles the row's position in checkSet and sets the clicked view to match; if position 3
         * was unchecked, it is added and the view becomes selected.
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
        public void onClick(View v) {
            PodcastProgram data = binding.getData();
            // No data means the holder has not been bound yet, so the click is ignored.
            if (data == null) return;
            switch (v.getId()) {
                case R.id.container_delete:
                    final AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext());
                    builder.setIcon(binding.getRoot().getContext().getApplicationInfo().icon)
                            .setTitle(binding.getRoot().getContext().getApplicationInfo().labelRes)
                            .setMessage(R.string.my_delete_message_program)
                            .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                                // The local list is updated first so the row disappears at once,
                                // then the view model unsubscribes, then every row is redrawn.
                                removeRow(data);
                                delete(data);
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }).setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss());
                    builder.create().show();
                    break;
                case R.id.share_btn:
                    try {
                        shareSNS(v.getContext(), data);
                    } catch (Exception e) {
                        // Any failure while sharing shows a short send_fail toast instead of
                        // propagating.
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.container_program:
                    // In edit mode, tapping a row does not navigate.
                    if (!isEditMode)
                        ActivityUtils.startProgramActivity(v.getContext(), data.getBid(), data.getImage(), data.getTitle(), data.getSubTitle());
                    break;
                default:
                    break;
            }
        }
    }
}

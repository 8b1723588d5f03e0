/*
 * Lists podcast programs as image cards. The flag given at construction decides whether each card
 * shows its title. Rows are matched by bid and rebound when the title or gid changes. Each bind
 * fills the data-binding fields, clips the image to a rounded shape and loads it through Glide. A
 * tap opens the program screen with that program's data.
 */
package com.zalraren.mini.ui.podcast_main;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalraren.mini.R;
import com.zalraren.mini.data.model.PodcastProgram;
import com.zalraren.mini.databinding.ItemPodcastProgramBinding;
import com.zalraren.mini.utils.ActivityUtils;

/**
  구독/추천 프로그램 리스트를 표시하기 위한 Adapter.
 */
public class PodcastProgramAdapter extends ListAdapter<PodcastProgram, PodcastProgramAdapter.ViewHolder> {
    /**
     * Fixed for the adapter's lifetime; the same adapter class serves both lists.
     */
    private boolean isSubscribeProgram;
    private RequestManager mRequestManager;

    public PodcastProgramAdapter(boolean isSubscribe, RequestManager requestManager) {
        super(new DiffUtil.ItemCallback<PodcastProgram>() {
            @Override
            public boolean areItemsTheSame(@NonNull PodcastProgram oldItem, @NonNull PodcastProgram newItem) {
                return oldItem.getBid() == newItem.getBid();
            }

            @Override
            public boolean areContentsTheSame(@NonNull PodcastProgram oldItem, @NonNull PodcastProgram newItem) {
                // A matched row is rebound only if the title or gid differs; a new image or
                // subtitle alone does not refresh it. The old title must not be null.
                return oldItem.getTitle().equals(newItem.getTitle()) &&
                        oldItem.getGid() == newItem.getGid();
            }
        });
        this.isSubscribeProgram = isSubscribe;
        mRequestManager = requestManager;
    }

    @NonNull
    @Override
    public PodcastProgramAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPodcastProgramBinding binding = ItemPodcastProgramBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PodcastProgramAdapter.ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ItemPodcastProgramBinding binding;

        ViewHolder(ItemPodcastProgramBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(PodcastProgram program) {
            binding.setProgram(program);

            // Only subscription cards show the title; recommendation cards collapse it with GONE,
            // so it takes no space.
            binding.programTitle.setVisibility( isSubscribeProgram ? View.VISIBLE : View.GONE );
            // Applies the program's binding values now rather than on the next frame, so the row
            // is complete before it is measured.
            binding.executePendingBindings();

            // The rounded background plus outline clipping gives the image rounded corners.
            GradientDrawable drawable = (GradientDrawable) binding.getRoot().getContext().getDrawable(R.drawable.bg_img_rounded);
            binding.programImage.setBackground(drawable);
            binding.programImage.setClipToOutline(true);

            // Only a placeholder is set, with no separate error image.
            mRequestManager.load(program.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .override(binding.programImage.getWidth(), binding.programImage.getHeight())
                    .placeholder(R.drawable.ic_default_podcast)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.programImage);

            binding.getRoot().setOnClickListener(view -> {
                        // The lambda captured this bind's program, and the position check only
                        // blocks taps on rows that are stale or being removed.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            ActivityUtils.startProgramActivity(view.getContext(), program.getBid(), program.getImage(), program.getTitle(), program.getSubTitle());
                        }});
        }
    }
}

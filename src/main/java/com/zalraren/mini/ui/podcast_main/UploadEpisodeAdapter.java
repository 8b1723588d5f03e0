/*
 * Shows recently uploaded episodes as rows with a round image and an accessibility description.
 * Each tap runs the same mobile-network check as the listened list. selectEpisode then starts the
 * expanded player and, when a view model is present, marks the item as page 1 and stores it as the
 * selected episode. The diff compares contents by reference only.
 */
package com.zalraren.mini.ui.podcast_main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalraren.mini.R;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.databinding.ItemPodcastRecentUploadBinding;
import com.zalraren.mini.download.DownloadTracker;
import com.zalraren.mini.network.NetworkUtils;
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivity;
import com.zalraren.mini.ui.podcast.PodcastViewModel;
import com.zalraren.mini.utils.ActivityUtils;
import com.zalraren.mini.utils.Log.NetThruLogger;

public class UploadEpisodeAdapter extends ListAdapter<PodcastEpisodeInfo, UploadEpisodeAdapter.ViewHolder> {
    private final RequestManager mRequestManager;
    private final DownloadTracker mDownloadTracker;
    /**
     * May be null; the player then opens with no episode stored and the item's page left
     * unchanged.
     */
    private final PodcastViewModel podcastViewModel;

    public UploadEpisodeAdapter(RequestManager requestManager, DownloadTracker downloadTracker, PodcastViewModel vm) {
        super(new DiffUtil.ItemCallback<PodcastEpisodeInfo>() {
            @Override
            public boolean areItemsTheSame(@NonNull PodcastEpisodeInfo oldItem, @NonNull PodcastEpisodeInfo newItem) {
                return oldItem.getBid() == newItem.getBid();
            }

            @Override
            public boolean areContentsTheSame(@NonNull PodcastEpisodeInfo oldItem, @NonNull PodcastEpisodeInfo newItem) {
                // Contents match only for the same instance. A list of freshly built items rebinds
                // every matched row. A reused instance counts as unchanged even after being
                // mutated, for example by setPage.
                return oldItem == newItem;
            }
        });

        mRequestManager = requestManager;
        mDownloadTracker = downloadTracker;
        podcastViewModel = vm;
    }

    @NonNull
    @Override
    public UploadEpisodeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPodcastRecentUploadBinding binding = ItemPodcastRecentUploadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull UploadEpisodeAdapter.ViewHolder holder, int position) {
        PodcastEpisodeInfo data = getItem(position);

        // A null item leaves the recycled holder showing whatever it was last bound to.
        if (data != null) {
            holder.bind(data);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemPodcastRecentUploadBinding binding;

        public ViewHolder(@NonNull ItemPodcastRecentUploadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("ClickableViewAccessibility")
        void bind(final PodcastEpisodeInfo item) {
            binding.setEpisode(item);

            // Screen readers get one sentence built from program and content title.
            binding.getRoot().setContentDescription(binding.getRoot().getResources().getString(R.string.podcast_episode_description, item.getProgramTitle(), item.getContentTitle() ));

            // The circle background plus setClipToOutline clips the image to a circle.
            GradientDrawable drawable = (GradientDrawable) binding.getRoot().getContext().getDrawable(R.drawable.bg_img_circle);
            binding.uploadImage .setBackground(drawable);
            binding.uploadImage .setClipToOutline(true);

            // Only a placeholder is set; the target size is the view's width and height at bind
            // time.
            mRequestManager.load(item.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .override(binding.uploadImage.getWidth(), binding.uploadImage.getHeight())
                    .placeholder(R.drawable.ic_default_podcast)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.uploadImage);

            binding.getRoot().setOnClickListener(view -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // If the check returns true, selectEpisode runs from the dialog listener. If
                    // it returns false, it runs here at once.
                    if (!NetworkUtils.canNotUseMobileNetwork(view.getContext(),
                            (dialogInterface, i) -> selectEpisode(item, binding.getRoot().getContext()))) {
                        selectEpisode(item, binding.getRoot().getContext());
                    }
                }
                // Logged on every tap, whether or not the episode was opened.
                NetThruLogger.INSTANCE.sendPodcastLog(item.getProgramTitle(), false);
            });
        }
    }

    private void selectEpisode(final PodcastEpisodeInfo item, Context context) {
        // Unlike the listened adapter, the player is started before the selection is stored.
        ActivityUtils.startActivity(context, PodcastPlayerExpandedActivity.class);
        if (podcastViewModel != null) {
            // This changes the list item itself, so the adapter's current list now holds page 1
            // for this episode. setSelectEpisode is used here, not setSelectSingleEpisode.
            item.setPage(1);
            podcastViewModel.setSelectEpisode(item);
        }
    }
}

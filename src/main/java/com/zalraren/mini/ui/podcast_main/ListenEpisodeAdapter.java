/*
 * Shows the user's listened episodes in a RecyclerView as rows with a round image and a progress
 * bar. The DiffUtil callback matches rows by bid and rebinds them when the titles or integer
 * progress change. Each bind loads the image through the shared Glide RequestManager and animates
 * the bar. A tap goes through the mobile-network check and reaches selectEpisode. selectEpisode
 * stores the episode in the shared PodcastViewModel before it opens the expanded player.
 */
package com.zalraren.mini.ui.podcast_main;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalraren.mini.R;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.databinding.ItemPodcastListenEpisodeBinding;
import com.zalraren.mini.download.DownloadTracker;
import com.zalraren.mini.network.NetworkUtils;
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivity;
import com.zalraren.mini.ui.podcast.PodcastViewModel;
import com.zalraren.mini.utils.ActivityUtils;
import com.zalraren.mini.utils.Log.NetThruLogger;

public class ListenEpisodeAdapter extends ListAdapter<PodcastEpisodeInfo, ListenEpisodeAdapter.ViewHolder> {
    private RequestManager mRequestManager;
    private DownloadTracker mDownloadTracker;
    /**
     * May be null; selectEpisode then skips storing the selection but still opens the player.
     */
    private PodcastViewModel mViewModel;

    ListenEpisodeAdapter(RequestManager requestManager, DownloadTracker downloadTracker, PodcastViewModel viewModel) {
        super(new DiffUtil.ItemCallback<PodcastEpisodeInfo>() {
            @Override
            public boolean areItemsTheSame(@NonNull PodcastEpisodeInfo oldItem, @NonNull PodcastEpisodeInfo newItem) {
                // Rows are matched by bid alone, so a new list with the same bids updates rows in
                // place instead of removing and re-adding them.
                return oldItem.getBid() == newItem.getBid();
            }

            @Override
            public boolean areContentsTheSame(@NonNull PodcastEpisodeInfo oldItem, @NonNull PodcastEpisodeInfo newItem) {
                // A matched row is rebound only when program title, content title or integer
                // progress differs; a change to any other field, such as the image, leaves the old
                // row on screen. Both titles of the old item are dereferenced, so neither may be
                // null.
                return (oldItem.getProgramTitle().equals(newItem.getProgramTitle()) &&
                        oldItem.getContentTitle().equals(newItem.getContentTitle())) &&
                        (oldItem.getProgressInt() == newItem.getProgressInt());
            }
        });

        mRequestManager = requestManager;
        mDownloadTracker = downloadTracker;
        mViewModel = viewModel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPodcastListenEpisodeBinding binding = ItemPodcastListenEpisodeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PodcastEpisodeInfo data = getItem(position);

        // A null item leaves the recycled holder showing whatever it was last bound to.
        if (data != null) {
            holder.bind(data);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ItemPodcastListenEpisodeBinding binding;

        public ViewHolder(@NonNull ItemPodcastListenEpisodeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("ClickableViewAccessibility")
        void bind(final PodcastEpisodeInfo episodeInfo) {
            binding.setItem(episodeInfo);
            // Screen readers get one sentence built from program and content title instead of
            // reading each child view.
            binding.getRoot().setContentDescription(binding.getRoot().getResources().getString(R.string.podcast_episode_description, episodeInfo.programTitle, episodeInfo.contentTitle ));

            // The circle background plus setClipToOutline clips the loaded image to the circle's
            // outline.
            GradientDrawable drawable = (GradientDrawable) binding.getRoot().getContext().getDrawable(R.drawable.bg_img_circle);
            binding.listenImage.setBackground(drawable);
            binding.listenImage.setClipToOutline(true);

            // Error and placeholder both fall back to the default podcast icon, and the target
            // size is the image view's width and height at bind time.
            mRequestManager.load(episodeInfo.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .override(binding.listenImage.getWidth(), binding.listenImage.getHeight())
                    .error(R.drawable.ic_default_podcast)
                    .placeholder(R.drawable.ic_default_podcast)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.listenImage);

            // progress bar
            binding.getRoot().post(()->{
                // The animation runs in a post to the root view, so it starts after the current
                // bind returns; for a progress of 40 the bar climbs from 0 to 40 linearly over 200
                // ms on every bind, including rebinds.
                int progress = episodeInfo.getProgressInt();
                ObjectAnimator animator = ObjectAnimator.ofInt (binding.listenProgress, "progress", 0, progress);
                animator.setDuration (200);
                animator.setInterpolator (new LinearInterpolator());
                animator.start ();
            });

            binding.getRoot().setOnClickListener(view -> {
                // NO_POSITION means the row is being removed or its position is stale after a list
                // change, so no episode is opened.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // If the check returns true, opening is left to the dialog listener passed
                    // here. If it returns false, the episode opens at once. Either way
                    // selectEpisode runs at most once per tap.
                    if (!NetworkUtils.canNotUseMobileNetwork(view.getContext(),
                            (dialogInterface, i) -> selectEpisode(episodeInfo, binding.getRoot().getContext()))) {
                        selectEpisode(episodeInfo, binding.getRoot().getContext());
                    }
                }

                // Logged on every tap, even when the position check failed or opening waits on the
                // dialog.
                NetThruLogger.INSTANCE.sendPodcastLog(episodeInfo.getProgramTitle(), false);
            });
        }
    }

    private void selectEpisode(final PodcastEpisodeInfo episodeInfo, Context context) {
        PodcastViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // The selection is stored before the player is started.
            viewModel.setSelectSingleEpisode(episodeInfo);
        }
        ActivityUtils.startActivity(context, PodcastPlayerExpandedActivity.class);
    }
}

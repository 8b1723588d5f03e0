/*
 * Binds a list of MainInfo items to RecyclerView rows. Each row's image is loaded through the
 * supplied Glide RequestManager, or a bundled default drawable is shown when the image string is
 * empty. notifyDatas replaces the whole list and redraws every row. Only the row at adapter
 * position 3 (POSITION_PODCAST) gets a click listener on its progress view, a raised image bias
 * and a progress value. That listener builds a PodcastEpisodeInfo from the row's data and hands it
 * to the PodcastViewModel, either at once when the episode is already downloaded or after a
 * mobile-network check.
 */
package com.zalraren.mini.ui.main;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalraren.mini.R;
import com.zalraren.mini.data.MainInfo;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.databinding.ItemOnairBinding;
import com.zalraren.mini.download.PodcastDownloadManager;
import com.zalraren.mini.network.NetworkUtils;
import com.zalraren.mini.ui.podcast.PodcastViewModel;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    
    /**
     * Fixed row positions; of these, bind compares only POSITION_PODCAST, against the holder's
     * adapter position.
     */
    public static final int POSITION_STFM = 0;
    public static final int POSITION_FM4U = 1;
    public static final int POSITION_ALLTHAT = 2;
    public static final int POSITION_PODCAST = 3;
    private RequestManager mRequestManager;
    /**
     * Starts empty so getItemCount is 0 before the first notifyDatas; notifyDatas later swaps in
     * the caller's list reference rather than a copy.
     */
    private List<MainInfo> mDatas = new ArrayList<>();
    private PodcastViewModel podcastViewModel;
    
    public MainAdapter(RequestManager requestManager, PodcastViewModel viewModel) {
        this.mRequestManager = requestManager;
        this.podcastViewModel = viewModel;
    }
    
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemOnairBinding binding = ItemOnairBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        
        return new ViewHolder(binding);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes mDatas directly, so the list must not change size without a
        // following notifyDatas.
        holder.bind(mDatas.get(position));
    }
    
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemOnairBinding binding;
        
        public ViewHolder(@NonNull ItemOnairBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        
        void bind(MainInfo data) {
            binding.setData(data);
            binding.executePendingBindings();
            
            // getImage must not be null here; an empty string picks the default drawable instead
            // of a Glide request.
            if (data.getImage().isEmpty()) {
                Drawable def =
                        ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.bg_podcast_player_default);
                binding.mainImage.setImageDrawable(def);
            }
            else {
                mRequestManager.load(data.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .override(binding.mainImage.getWidth(), binding.mainImage.getHeight())
                        .into(binding.mainImage);
            }
            
            // The container's current constraints are cloned so only the image's vertical bias
            // changes. Both branches reapply, so a recycled holder does not keep the other row
            // kind's bias.
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.containerMain);
            if (getAdapterPosition() == POSITION_PODCAST) {
                binding.listenProgress.setOnClickListener(v -> {
                    // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder no
                    // longer maps to an item, such as while it is being removed; such clicks are
                    // ignored.
                    if (getAdapterPosition() != -1) {
                        PodcastEpisodeInfo info = new PodcastEpisodeInfo(data.getBidLongType(), data.getItemIndex(),
                                                                         data.getTitle(), data.getContentTitle(),
                                                                         data.getDescription(), data.getImage(),
                                                                         data.getLinkUrl(), data.getDownloadUrl(),
                                                                         data.getPubDate(), data.getBroadDate());
                        // An already downloaded episode needs no network, so it is selected
                        // without the mobile-network check.
                        if (PodcastDownloadManager.getInstance().isDownloaded(Uri.parse(data.getDownloadUrl()))) {
                            selectEpisode(info);
                        }
                        else {
                            // When canNotUseMobileNetwork returns true, the click ends here and
                            // the episode is selected only through the callback passed in. When it
                            // returns false, selection happens immediately below.
                            if (NetworkUtils.canNotUseMobileNetwork(v.getContext(),
                                                                    (dialog, which) -> selectEpisode(info))) {
                                return;
                            }
                            selectEpisode(info);
                        }
                    }
                });
                set.setVerticalBias(binding.mainImage.getId(), 0.1284f);
                set.applyTo(binding.containerMain);
                binding.listenProgress.setProgress(data.getProgressInt());
                
            }
            else {
                set.setVerticalBias(binding.mainImage.getId(), 0f);
                set.applyTo(binding.containerMain);
            }
        }
        
        
    }
    
    /**
     * With no view model the selection is silently dropped.
     */
    private void selectEpisode(PodcastEpisodeInfo data) {
        if (podcastViewModel != null) {
            podcastViewModel.setSelectEpisode(data);
        }
    }
    
    public void notifyDatas(List<MainInfo> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }
    
    @Override
    public long getItemId(int position) {
        // The position itself serves as the stable id, so an id follows the slot, not the content;
        // row 3 always has id 3.
        return position;
    }
    
}

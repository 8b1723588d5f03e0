/*
 * Feeds a RecyclerView with podcast search results and inserts one native ad row at adapter
 * position 6 once the list holds at least six programs. Content rows load artwork through the
 * supplied Glide RequestManager and ask the view model whether the program is subscribed. A tap on
 * the subscribe button subscribes or unsubscribes, and a user who is not logged in is sent to the
 * login screen instead. Known subscribed rows are cached in positionSet by adapter position, and
 * notifyDatas clears that cache whenever a new list arrives. Ad rows take an ad from
 * NativeAdManager and build a small native ad view inside the row's frame.
 */
package com.zalraren.mini.ui.podcast_subscribe;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalraren.mini.R;
import com.zalraren.mini.data.model.PodcastSearchProgram;
import com.zalraren.mini.data.model.Result;
import com.zalraren.mini.data.model.SubscribeProgram;
import com.zalraren.mini.data.source.LoadDataCallback;
import com.zalraren.mini.databinding.ItemAdsBinding;
import com.zalraren.mini.databinding.ItemPodcastWithSubscribeBinding;
import com.zalraren.mini.login.LoginManager;
import com.zalraren.mini.ui.login.LoginActivity;
import com.zalraren.mini.utils.ActivityUtils;
import com.zalraren.mini.utils.DateUtils;
import com.zalraren.mini.utils.Log.MyLog;
import com.zalraren.mini.utils.ad.NativeAdManager;
import com.zalraren.mini.utils.effect.EffectManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PodcastSubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on to pick a
     * binding.
     */
    private final int AD_TYPE = 0;
    private final int CONTENT_TYPE = 1;
    private final RequestManager mRequestManager;
    private final PodcastSubscribeViewModel mViewModel;
    private final Context mContext;
    /**
     * Adapter position of the ad row. With exactly six programs, getItemCount gives 7, so
     * positions 0 to 5 are content and position 6 is the ad.
     */
    private final int AD_POSITION = 6;

    private List<PodcastSearchProgram> mDatas;
    /**
     * Adapter positions whose program is known to be subscribed. The subscribe callbacks fill it,
     * and onClick reads it to decide whether a tap subscribes or unsubscribes.
     */
    Set<Integer> positionSet = new HashSet<>();


    public PodcastSubscribeAdapter(RequestManager requestManager, PodcastSubscribeViewModel viewModel,
                                   Context context) {
        mDatas = new ArrayList<>();
        mRequestManager = requestManager;
        mViewModel = viewModel;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == AD_TYPE) {
            return new AdViewHolder(ItemAdsBinding.inflate(inflater, parent, false));
        } else {
            return new ContentViewHolder(ItemPodcastWithSubscribeBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyLog.print(getClass().getSimpleName(), "native ad", "onBindViewHolder -> "+ position);

        if(getItemViewType(position) == AD_TYPE) {
            MyLog.print(getClass().getSimpleName(), "native ad", "AD_TYPE");
            // An ad is requested on every bind of the ad row, and a null result skips binding for
            // that pass.
            NativeAd nativeAd = NativeAdManager.getInstance().getNativeAdForList(mContext);
            if(nativeAd != null) {
                ((AdViewHolder)holder).bind(nativeAd);
            }

        } else {
            MyLog.print(getClass().getSimpleName(), "native ad", "CONTENT_TYPE");

            // items after the ad slot are shifted by one
            int dataIndex = position > AD_POSITION ? position - 1 : position;
            PodcastSearchProgram data = mDatas.get(dataIndex);
            if (data != null) {
                ((ContentViewHolder)holder).bind(data);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Below six programs there is no ad slot, so the row count equals the list size. From six
        // on there is one extra row: with 10 programs there are 11 rows, position 6 is the ad,
        // position 7 shows mDatas[6] and position 10 shows mDatas[9].
        return (mDatas.size() < AD_POSITION) ? mDatas.size() : mDatas.size() + 1;
    }

    /**
     * Keeps the given list reference and starts a new subscription cache, because the old
     * positions may now belong to other programs. Every row is then redrawn.
     */
    public void notifyDatas(List<PodcastSearchProgram> datas) {
        mDatas = datas;
        positionSet = new HashSet<>();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 6 is an ad. Lists shorter than six never reach it, because getItemCount
        // stops below it.
        return position == AD_POSITION ? AD_TYPE : CONTENT_TYPE;
    }

    /**
     * Binds one program row and acts as the click listener for both the whole row and its
     * subscribe button.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ItemPodcastWithSubscribeBinding binding;

        public ContentViewHolder(@NonNull ItemPodcastWithSubscribeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(PodcastSearchProgram data) {
            Context context = binding.getRoot().getContext();
            // The program stored here is what onClick reads back, so a click always acts on the
            // program most recently bound to this holder.
            binding.setData(data);
            binding.containerPodcast.setOnClickListener(this);
            binding.subscribeBtn.setOnClickListener(this);

            // The rounded background, together with clip-to-outline, gives the artwork the shape
            // of that drawable.
            GradientDrawable shape =  (GradientDrawable) context.getDrawable(R.drawable.bg_img_rounded);
            binding.podcastImage.setBackground(shape);
            binding.podcastImage.setClipToOutline(true);

            // The image is requested at the view's current width and height, with the default
            // podcast icon as placeholder and a cross-fade once it loads.
            mRequestManager
                    .load(data.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .override(binding.podcastImage.getWidth(), binding.podcastImage.getHeight())
                    .placeholder(R.drawable.ic_default_podcast)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.podcastImage);

            if(mViewModel != null) {
                // The subscription lookup is asynchronous. Its result is also recorded in
                // positionSet so that a later tap knows which direction to take.
                mViewModel.isSubscribed(data.getBid(), new LoadDataCallback<Boolean>() {
                    @Override
                    public void onDataLoaded(Boolean isSubscribed) {
                        if(isSubscribed) positionSet.add(getAdapterPosition());
                        // When isSubscribed is true, the position was just added above, so the
                        // button is selected. When it is false, a position cached earlier still
                        // keeps the button selected.
                        binding.subscribeBtn.setSelected(isSubscribed || positionSet.contains(getAdapterPosition()));
                        binding.subscribeBtn.setContentDescription(isSubscribed ?
                                context.getResources().getString(R.string.podcast_btn_subscribe_on) :
                                context.getResources().getString(R.string.podcast_btn_subscribe));
                    }

                    @Override
                    public void onDataNotAvailable() {
                        // A failed lookup counts as not subscribed and drops the position from the
                        // cache.
                        positionSet.remove(getAdapterPosition());
                        binding.subscribeBtn.setSelected(false);
                        binding.subscribeBtn.setContentDescription(context.getResources().getString(R.string.podcast_btn_subscribe));
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            PodcastSearchProgram data = binding.getData();
            // A holder that has not been bound yet has no program, so the click is ignored.
            if(data == null) return;

            switch (v.getId()) {
                case R.id.container_podcast: {
                    ActivityUtils.startProgramActivity(v.getContext(), data.getBidLongType(), data.getImageUrl(), data.getTitle(), data.getSubTitle());
                    break;
                }

                case R.id.subscribe_btn: {
                    if (mViewModel == null) return;
                    // True means the tap subscribes, because the position is not cached as
                    // subscribed. False means it unsubscribes.
                    final boolean checkSubscribed = !positionSet.contains(getAdapterPosition());
                    if(LoginManager.getInstance().isLogin(v.getContext())) {
                        // The record carries a timestamp made with the pattern yyyyMMddHHmmssSSSS,
                        // and setCheck carries the subscribe or unsubscribe direction.
                        SubscribeProgram subscribeObj = new SubscribeProgram(
                                data.getBid(),
                                DateUtils.getCurrentTime("yyyyMMddHHmmssSSSS"),
                                data.getTitle(),
                                data.getDescription(),
                                data.getImageUrl(),
                                data.getLink());
                        subscribeObj.setCheck(checkSubscribed);
                        mViewModel.subscribe(subscribeObj, new LoadDataCallback<Result>() {
                            @Override
                            public void onDataLoaded(Result data) {
                                // The button is flipped against the cache before the cache is
                                // updated. For example, a position not yet in the set becomes
                                // selected and is added just below. The phone vibrates only when
                                // subscribing.
                                v.setSelected(!positionSet.contains(getAdapterPosition()));
                                if(checkSubscribed) {
                                    EffectManager.vibrate(v.getContext());
                                    positionSet.add(getAdapterPosition());
                                } else {
                                    positionSet.remove(getAdapterPosition());
                                }

                                binding.subscribeBtn.setContentDescription(checkSubscribed ?
                                        ( v.getContext().getString(R.string.podcast_btn_subscribe_on) ) : (v.getContext().getString(R.string.podcast_btn_subscribe)) );
                            }

                            @Override
                            public void onDataNotAvailable() {
                                // On failure the toast names the attempted direction. The button
                                // state and positionSet stay as they were, so the next tap retries
                                // the same direction.
                                Toast.makeText(v.getContext(), checkSubscribed ? R.string.fail_subscribe_on : R.string.fail_subscribe_off, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // No request is sent while logged out. The login screen opens instead.
                        ActivityUtils.startActivity(v.getContext(), LoginActivity.class);
                    }

                    break;
                }
            }
        }
    }

    /**
     * Builds a native ad layout in code and places it inside the row's frame.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        ItemAdsBinding binding;

        public AdViewHolder(@NonNull ItemAdsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(NativeAd nativeAd) {
            MyLog.print("native ad", "bind ---> "+nativeAd.getBody());
            FrameLayout frameLayout = binding.adView;

            try {
                // A new ad view is inflated with no parent on every bind, and it is only attached
                // to the frame at the end.
                NativeAdView adView = (NativeAdView) LayoutInflater.from(mContext)
                        .inflate(R.layout.content_native_ad_small, null);

                // The asset views are registered with the NativeAdView before they are filled, and
                // setNativeAd is called only after all of them are set.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                MyLog.print(getClass().getSimpleName(), "native ad", "AD -> "+nativeAd.getHeadline());
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

                // A missing body or call to action is made INVISIBLE rather than GONE, so its
                // space in the layout is kept.
                if (nativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }

                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }

                // Exactly one of icon or media is shown. Without an icon, the media view plays the
                // ad's media content and the icon is hidden. With an icon, the icon is shown and
                // the media view is hidden.
                if (nativeAd.getIcon() == null) {
                    adView.findViewById(R.id.ad_app_icon).setVisibility(View.INVISIBLE);
                    adView.setMediaView(adView.findViewById(R.id.ad_media));
                    adView.getMediaView().setVisibility(View.VISIBLE);
                    adView.getMediaView().setClipToOutline(true);
                    adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                } else {
                    adView.findViewById(R.id.ad_media).setVisibility(View.INVISIBLE);
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.getIconView().setVisibility(View.VISIBLE);
                    adView.getIconView().setClipToOutline(true);
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                }

                adView.setNativeAd(nativeAd);
                // Clearing the frame first means a recycled ad row holds only the newly built ad
                // view.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            } catch (Exception e) {
                // Any failure while building the ad, such as a cast or a missing view, leaves the
                // frame empty rather than half filled.
                e.printStackTrace();
                frameLayout.removeAllViews();
            }
        }
    }
}

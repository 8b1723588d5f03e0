/*
 * Keeps two pools of Google Mobile Ads native ads, list ads and ending ads, each filled by its own
 * AdLoader that asks for up to five ads per load. A getter removes the oldest pooled ad and starts
 * a refill when fewer than two remain. Each loader field stays non-null while a load runs, which
 * stops a second load from starting. The field is nulled once loading ends or fails, so the next
 * refill can build a new loader. clear() destroys every pooled ad and puts a fresh instance behind
 * getInstance.
 */
package com.zalraren.mini.utils.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.zalraren.mini.R;
import com.zalraren.mini.utils.Log.MyLog;

import java.util.ArrayList;

/**
 * Description :  using singleton pattern ...
 * file name : NativeAdManager
 */

public class NativeAdManager {

    /**
     * Cap on each pool's size, and also the number of ads requested in each loadAds call.
     */
    private final int AMOUNT_OF_AD = 5;     // number of native ad

    // singleton pattern ...
    private static NativeAdManager singleton = null;
    /**
     * Creates the instance on first call. After clear() it returns the replacement instance, not
     * the old one.
     */
    public static NativeAdManager getInstance() {
        if (singleton == null) {
            singleton = new NativeAdManager();
        }
        return singleton;
    }

    /**
     * Public, so instances can also be built outside getInstance, each with its own pools and
     * loaders.
     */
    public NativeAdManager() {
    }

    /**
     * The last list ad handed out. getNativeAdForList returns it again when the pool is empty, and
     * it is null before any ad is taken.
     */
    NativeAd tempAd = null;
    /**
     * The last ending ad handed out, reused by getEndingAd the same way tempAd is reused.
     */
    NativeAd tempEndingAd = null;

    //---------------------------------------------------
    // variables for auto loading feature
    //---------------------------------------------------
    private AdLoader nativeAdLoader = null;
    /**
     * Loaded list ads in arrival order, with the oldest at index 0. It never holds more than
     * AMOUNT_OF_AD ads.
     */
    private final ArrayList<NativeAd> nativeAdList = new ArrayList<>();

    /**
     * Non-null from build until its batch finishes or fails. While it is set, createEndingAd
     * returns at once.
     */
    private AdLoader endingAdLoader = null;
    private final ArrayList<NativeAd> endingAdList = new ArrayList<>();


    /**
     * create and load ending native ad
     */
    public void createEndingAd(Context context) {
        // Repeated getEndingAd calls during a running load start no new request.
        if (endingAdLoader != null) {
            MyLog.print(getClass().getSimpleName(), "ad test", "ending ad is not null");
            return;
        }
        MyLog.print(getClass().getSimpleName(), "ad test", "createEndingAd");
        endingAdLoader = new AdLoader.Builder(context, context.getString(R.string.admob_key_ending))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd endingAd) {
                        // An ad that arrives while the pool already holds five is destroyed at
                        // once rather than kept.
                        if (endingAdList.size() < AMOUNT_OF_AD) {
                            MyLog.print(getClass().getSimpleName(), "ad test", "ending ad added. -> " + endingAdList.size());
                            endingAdList.add(endingAd);
                        }
                        else {
                            endingAd.destroy();
                            MyLog.print(getClass().getSimpleName(), "ad test", "ending ad destroyed.");
                        }

                        // The loader is released only when isLoading() reports false, that is,
                        // after the last ad of the batch. Until then later ads in the same batch
                        // still use this callback.
                        if (endingAdLoader != null && !endingAdLoader.isLoading()) {
                            endingAdLoader = null;
                            MyLog.print(getClass().getSimpleName(), "ad test", "ending adloader = null.");
                        }
                    } // end of onNativeAdLoaded
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().build()).build())
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        // Call when an ad has been successfully loaded.
                        super.onAdLoaded();
                        MyLog.print(getClass().getSimpleName(), "ad test", "ending ad loaded ...");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Call when an ad fails to load.

                        super.onAdFailedToLoad(loadAdError);
                        MyLog.print(getClass().getSimpleName(), "ad test", "ending ad failed to load: " + loadAdError.getMessage());
                        // Clearing on failure lets the next getEndingAd call retry with a new
                        // loader.
                        if (endingAdLoader != null && !endingAdLoader.isLoading()) {
                            endingAdLoader = null;
                        }
                    }
                })
                .build();

        MyLog.print(getClass().getSimpleName(), "ad test", "endingAd loadAds() called.");
        endingAdLoader.loadAds(new AdRequest.Builder().build(), AMOUNT_OF_AD);
    }

    /**
     * create and load native ad for inStream native ad.
     * @param context activity
     */
    public void createNativeAd(Context context) {

        // Same guard as createEndingAd, keyed on nativeAdLoader.
        if (nativeAdLoader != null) {
            MyLog.print(getClass().getSimpleName(), "ad test", "native ad is not null");
            return;
        }

        MyLog.print(getClass().getSimpleName(), "ad test", "createNativeAd");
        nativeAdLoader = new AdLoader.Builder(context, context.getString(R.string.admob_key_native))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        // Same five-ad cap as the ending pool; extra ads are destroyed.
                        if (nativeAdList.size() < AMOUNT_OF_AD) {
                            MyLog.print(getClass().getSimpleName(), "ad test", "native ad added. -> " + nativeAdList.size());
                            nativeAdList.add(nativeAd);
                        }
                        else {
                            nativeAd.destroy();
                            MyLog.print(getClass().getSimpleName(), "ad test", "native ad destroyed.");
                        }

                        // Released only after the batch stops loading, so the next refill can
                        // build a new loader.
                        if (nativeAdLoader != null && !nativeAdLoader.isLoading()) {
                            nativeAdLoader = null;
                            MyLog.print(getClass().getSimpleName(), "ad test", "native adloader = null.");
                        }
                    } // end of onNativeAdLoaded
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().build()).build())
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        // Call when an ad has been successfully loaded.
                        super.onAdLoaded();
                        MyLog.print(getClass().getSimpleName(), "ad test", "native ad loaded ...");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Call when an ad fails to load.

                        super.onAdFailedToLoad(loadAdError);
                        MyLog.print(getClass().getSimpleName(), "ad test", "native ad failed to load: " + loadAdError.getMessage());
                        // On failure the loader is cleared, so a later getNativeAdForList can
                        // retry.
                        if (nativeAdLoader != null && !nativeAdLoader.isLoading()) {
                            nativeAdLoader = null;
                        }
                    }
                })
                .build();

        MyLog.print(getClass().getSimpleName(), "ad test", "nativeAd loadAds() called.");
        nativeAdLoader.loadAds(new AdRequest.Builder().build(), AMOUNT_OF_AD);
    }

    /**
     * Example: with three pooled ads, it removes the oldest and two remain, so no refill starts.
     * On the next call one remains, so createNativeAd runs, unless a load is still running. With
     * an empty pool it returns the previous tempAd, or null.
     */
    public NativeAd getNativeAdForList(Context mContext) {
        if (nativeAdList.size() > 0) {
            tempAd = nativeAdList.remove(0);
            MyLog.print(getClass().getSimpleName(), "ad test", "native ad removed ...");
        }

        // Checked after the removal, so the refill starts when the pool drops to one or zero ads.
        if (nativeAdList.size() < 2) {
            MyLog.print(getClass().getSimpleName(), "ad test", "native ad create ?  --- current: " + nativeAdList.size());
            createNativeAd(mContext);
        }

        return tempAd;
    }

    /**
     * Works like getNativeAdForList, but on the ending pool, its own loader and tempEndingAd.
     */
    public NativeAd getEndingAd(Context mContext) {
        if (endingAdList.size() > 0) {
            tempEndingAd = endingAdList.remove(0);
            MyLog.print(getClass().getSimpleName(), "ad test", "ending ad removed ...");
        }

        if (endingAdList.size() < 2) {
            MyLog.print(getClass().getSimpleName(), "ad test", "ending ad create ? --- current: " + endingAdList.size());
            createEndingAd(mContext);
        }

        return tempEndingAd;
    }

   /**
    * Destroys and removes every pooled ad of both kinds, then swaps the singleton. The old object
    * keeps its emptied lists and its loader fields.
    */
   public void clear() {

       if (endingAdList.size() > 0) {
           for (NativeAd endingAd : endingAdList) {
               endingAd.destroy();
           }
           endingAdList.clear();
       }

       if (nativeAdList.size() > 0) {
           for (NativeAd nativeAd : nativeAdList) {
               nativeAd.destroy();
           }
           nativeAdList.clear();
       }

       // clear
       singleton = new NativeAdManager();

   }



}

/*
 * Banner version of the mediator. It reports only the BANNER adapter type and product, takes its
 * timeout from the banner view or from the SDK defaults, and wraps each picked banner adapter in a
 * BannerAdapterStrategy bound to that view. Mediation failures and URL log results are passed on
 * to the view while it is still set.
 */
package com.naver.gfpsdk;

import android.content.Context;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Validate;
import com.naver.gfpsdk.internal.AdapterType;
import com.naver.gfpsdk.internal.BannerAdMutableParam;
import com.naver.gfpsdk.internal.ProductType;
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter;

import java.util.Collections;
import java.util.Set;

public final class BannerAdMediator extends AdMediator<GfpBannerAdAdapter, BannerAdMutableParam> {

    public static final String TAG = "BannerAdMediator";

    public GfpBannerAdViewBase bannerView;

    public BannerAdMediator(
            Context context,
            AdParam adParam,
            GfpBannerAdViewBase bannerView
    ) {
        super(context, adParam);
        this.bannerView = bannerView;
    }

    /**
     * bannerView is cleared after super.destroy, so later callbacks see null and skip dispatching
     * to the view.
     */
    @Override
    public void destroy() {
        super.destroy();
        bannerView = null;
    }

    @Override
    public Set<AdapterType> getMediatorTypes() {
        return Collections.singleton(AdapterType.BANNER);
    }

    @Override
    public ProductType getProductType() {
        return ProductType.BANNER;
    }

    @Override
    public long getRequestTimeout() {
        // The view's timeout is used only when it is positive. With no view (-1) or a view value
        // of 0, the SDK's banner default is returned; a view value of 5000 is returned as it is.
        long adTimeoutMillis = bannerView != null
                ? bannerView.getRequestTimeout()
                : -1L;

        if (adTimeoutMillis > 0) {
            return adTimeoutMillis;
        }

        return GfpSdk.getSdkProperties().getBannerAdRequestTimeout();
    }

    @Override
    public void onFailed(GfpError error) {
        NasLogger.w(
                TAG,
                "onFailed: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(),
                error.getErrorSubCode(),
                error.getErrorMessage()
        );
        if (bannerView != null) {
            bannerView.dispatchLoadError(error);
        }
    }

    @Override
    public void onFailedToLogEvent(String url, String error) {
        super.onFailedToLogEvent(url, error);
        if (bannerView != null) {
            bannerView.dispatchFailedToLogEvent(url, error);
        }
    }

    @Override
    public void onSuccessToLogEvent(String fullUrl) {
        super.onSuccessToLogEvent(fullUrl);
        if (bannerView != null) {
            bannerView.dispatchSuccessToLogEvent(fullUrl);
        }
    }

    @Override
    public void onPickedAdapter(GfpBannerAdAdapter adapter) {
        // setStrategy releases any previous strategy, which also clears the view, before the new
        // strategy requests its ad.
        adapterProcessor.setStrategy(
                new BannerAdapterStrategy(
                    adapter,
                    Validate.checkNotNull(mutableParam),
                    Validate.checkNotNull(bannerView)
                )
        );
        adapterProcessor.requestAd();
    }
}

package com.zalraren.mini.utils.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalraren.mini.R;

/**
 * Data binding adapters that load images into ImageViews with Glide.
 */
public class ImageBindingAdapter {

    /**
     * Glide library using image_background default
     *
     * @param view image view
     * @param url  image url   use `XML`
     */
    @BindingAdapter({"bind_imageUrl"})
    public static void loadImageUrl(ImageView view, String url) {

        // A null URL is treated like an empty one, which shows the default player background.
        if(url == null) {
            url = "";
        }

        try {
            if (url.isEmpty()) {
                view.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.bg_podcast_player_default));
            } else {
                // The override size is read at bind time, so a view that has not been laid out yet
                // passes 0 × 0.
                Glide.with(view.getContext()).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) // 디스크 캐시에 지정한 옵션에 따라서 이미지를 캐시할 수 있도록 지정하는 메소드입니다.
                        .skipMemoryCache(false) // true면 메모리 캐시를 사용하지 않습니다.
                        .dontAnimate()
                        .override(view.getWidth(), view.getHeight()) // 이미지 리사이징 원하는 크기를 픽셀 단위로 지정한다. 이미지를 반드시 명시된 크기로 변환한다.
                        .into(view);
            }
        } catch (Exception e) {
            // On any exception the default player background is shown instead.
            e.printStackTrace();
            view.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.bg_podcast_player_default));
        }


    }


    /**
     *
     * loading Rounded corner image
     * @param view             image view
     * @param imageUrl         image url
     * @param cornerRadius     corner round
     * @param error   default image
     */
    @BindingAdapter(value = {"rounded", "cornerRadius", "error"}, requireAll = false)
    public static void loadRoundedImage(ImageView view, String imageUrl, int cornerRadius, Drawable error) {
        // The shape background and clipToOutline crop the image to the drawable's outline. The
        // cast sits outside the try block.
        GradientDrawable background = (GradientDrawable) view.getContext().getDrawable(R.drawable.bg_img_rounded).mutate();
        if (cornerRadius > 0) {
            background.setCornerRadius(cornerRadius);
        }
        view.setBackground(background);
        view.setClipToOutline(true);
        RequestBuilder request;
        try {
            // With no error drawable given, ic_default_podcast is used. It is set as the
            // placeholder, shown while loading.
            if (error == null) {
                error = view.getContext().getDrawable(R.drawable.ic_default_podcast);
            }

            request = Glide.with(view.getContext()).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) // 디스크 캐시에 지정한 옵션에 따라서 이미지를 캐시할 수 있도록 지정하는 메소드입니다.
                    .skipMemoryCache(false) // true면 메모리 캐시를 사용하지 않습니다.
                    .override(view.getWidth(), view.getHeight()) // 이미지 리사이징 원하는 크기를 픽셀 단위로 지정한다. 이미지를 반드시 명시된 크기로 변환한다.
                    .transition(DrawableTransitionOptions.withCrossFade());
            if (error != null) {
                request.placeholder(error);
            }
        } catch (OutOfMemoryError ex) {
            // If building the request runs out of memory, it is rebuilt without the placeholder.
            request = Glide.with(view.getContext()).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) // 디스크 캐시에 지정한 옵션에 따라서 이미지를 캐시할 수 있도록 지정하는 메소드입니다.
                    .skipMemoryCache(false) // true면 메모리 캐시를 사용하지 않습니다.
                    .override(view.getWidth(), view.getHeight()) // 이미지 리사이징 원하는 크기를 픽셀 단위로 지정한다. 이미지를 반드시 명시된 크기로 변환한다.
                    .transition(DrawableTransitionOptions.withCrossFade());
        }
        request.into(view);

    }

    /**
     *
     * loading circle image
     * @param view             image view
     * @param imageUrl         image url
     * @param error   default image
     */
    @BindingAdapter(value = {"circle", "error"}, requireAll = false)
    public static void loadCircleImage(ImageView view, String imageUrl, Drawable error) {
        // With no error drawable given, ic_default_podcast is used as the loading placeholder.
        if (error == null) {
            error = view.getContext().getDrawable(R.drawable.ic_default_podcast);
        }
        // The circle shape background and clipToOutline crop the image to a round outline.
        view.setBackground((GradientDrawable) view.getContext().getDrawable(R.drawable.bg_img_circle));
        view.setClipToOutline(true);

        RequestBuilder request = Glide.with(view.getContext()).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) // 디스크 캐시에 지정한 옵션에 따라서 이미지를 캐시할 수 있도록 지정하는 메소드입니다.
                .skipMemoryCache(false) // true면 메모리 캐시를 사용하지 않습니다.
                .override(view.getWidth(), view.getHeight()) // 이미지 리사이징 원하는 크기를 픽셀 단위로 지정한다. 이미지를 반드시 명시된 크기로 변환한다.
                .transition(DrawableTransitionOptions.withCrossFade());
        if (error != null) {
            request.placeholder(error);
        }
        request.into(view);

    }




}

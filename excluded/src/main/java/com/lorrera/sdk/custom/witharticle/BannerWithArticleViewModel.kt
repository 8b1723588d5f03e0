/*
 * Holds and fills the views of a banner-with-article ad layout. ViewType maps a string key to a
 * layout resource. loadView inflates that layout, caches its title, description, article,
 * thumbnail and info-mark views, and gives the root a fixed height, and the setters then write
 * text, images and listeners into those cached views. loadView must run first, because
 * setInfoMarkImage, setInfoMarkShow and requestFocusForMarquee use !! and throw without it, while
 * the other setters do nothing.
 */
package com.lorrera.sdk.custom.witharticle

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorrera.imgmodule.ImageMobwid
import com.lorrera.imgmodule.RequestManager
import com.lorrera.imgmodule.load.resource.drawable.DrawableTransitionOptions
import com.lorrera.manager.nativeadview.NativeAdViewItem
import com.lorrera.sdk.R

class BannerWithArticleViewModel {

    /**
     * Each constant pairs a string key with the layout to inflate, and equal, toString and findBy
     * work on that key, not on the enum name.
     */
    enum class ViewType constructor(private val value: String, val layoutId: Int) {

        BannerWithArticle_01("BannerWithArticle_F01", R.layout.banner_with_article_01),
        BannerWithArticle_02("BannerWithArticle_F02", R.layout.banner_with_article_02),
        BannerWithArticle_03("BannerWithArticle_F03", R.layout.banner_with_article_03),
        BannerWithArticle_04("BannerWithArticle_F04", R.layout.banner_with_article_04),
        BannerWithArticle_05("BannerWithArticle_F05", R.layout.banner_with_article_05),
        BannerWithArticle_06("BannerWithArticle_F06", R.layout.banner_with_article_06),
        BannerWithArticle_UNKNOWN("UNKNOWN", R.layout.banner_with_article_01);

        fun equal(type: ViewType): Boolean {
            return this.value == type.value
        }

        fun equal(value: String): Boolean {
            return this.value == value
        }

        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * Filled once when the companion initializes, keyed by each constant's string value,
             * so "BannerWithArticle_F03" maps to BannerWithArticle_03.
             */
            private val mapper = HashMap<String, ViewType>()

            init {
                for (v in ViewType.values()) {
                    mapper[v.value] = v
                }
            }

            /**
             * A key with no match, such as "BannerWithArticle_F07", falls back to
             * BannerWithArticle_UNKNOWN, which inflates the same layout as type 01.
             */
            fun findBy(value: String): ViewType {
                val type = mapper[value]
                return type ?: BannerWithArticle_UNKNOWN
            }
        }
    }

    private var mContainerView: FrameLayout? = null
    private var textViewTitle: TextView? = null
    private var textViewDesc: TextView? = null
    private var textViewArticle: LorreraMarqueeTextView? = null
    private var imageViewThumbnail: ImageView? = null
    private var imageViewInfoMark: ImageView? = null
    /**
     * Created on the first image load from the application context, then reused for every later
     * load on this instance.
     */
    private var mRequestManager: RequestManager? = null

    var currentViewType = ViewType.BannerWithArticle_UNKNOWN
        private set
    var inflatedView: View? = null
        private set

    /**
     * When the view, context or URL is missing, or the URL is empty, the view's bitmap is cleared
     * if the view exists and no load starts.
     */
    private fun setImage(context: Context?, imageView: ImageView?, imgUrl: String?, isThumbnail: Boolean) {
        if (imageView == null || context == null || imgUrl == null || imgUrl.isEmpty()) {
            imageView?.setImageBitmap(null)
            return
        }

        if (mRequestManager == null) {
            mRequestManager = ImageMobwid.with(context.applicationContext)
        }

        mRequestManager!!.load(imgUrl).let {
            // A thumbnail cross-fades in over a white placeholder and is cropped to fill, while
            // the info mark is scaled to fit whole inside its view.
            if (isThumbnail) {
                it.transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(ColorDrawable(Color.WHITE))
                    .centerCrop()
            } else {
                it.fitCenter()
            }
        }.into(imageView)
    }

    fun loadView(context: Context?, viewType: ViewType, containerView: FrameLayout?) {
        currentViewType = viewType
        mContainerView = containerView

        // Inflated with no parent, so the layout params are set by hand at the end of this method.
        val view = View.inflate(context, viewType.layoutId, null)
        inflatedView = view

        // title
        textViewTitle = view.findViewById(R.id.t_title)

        // desc
        textViewDesc = view.findViewById(R.id.t_desc)

        // article
        textViewArticle = view.findViewById(R.id.t_articleTitle)

        // Title and description are forced to a single line ending in an ellipsis, whatever the
        // layout XML says, and both views must exist in every layout or !! throws.
        textViewTitle!!.let {
            it.ellipsize = TextUtils.TruncateAt.END
            it.maxLines = 1
            it.isSingleLine = true
        }

        textViewDesc!!.let {
            it.ellipsize = TextUtils.TruncateAt.END
            it.maxLines = 1
            it.isSingleLine = true
        }

        // thumb
        imageViewThumbnail = view.findViewById(R.id.img_thumbnail)

        // info mark
        imageViewInfoMark = view.findViewById(R.id.img_mark)


        // The dimension resource is converted to pixels and truncated to Int, and the width
        // matches the parent, so context must not be null at this point.
        val height = context!!.resources.getDimension(R.dimen.rect_banner_height_100).toInt()

        view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
    }

    fun requestFocusForMarquee() {
        textViewArticle!!.post { textViewArticle!!.startScroll() }
    }

    fun setAdClickListener(listener: View.OnClickListener?) {
        if (inflatedView != null) {
            inflatedView!!.setOnClickListener(listener)
        }
    }

    fun setArticle(article: String?) {
        if (textViewArticle != null) {
            textViewArticle!!.text = article
            textViewArticle!!.isSelected = true
        }
    }

    fun setArticleClickListener(listener: View.OnClickListener?) {
        if (textViewArticle != null) {
            textViewArticle!!.setOnClickListener(listener)
        }
    }

    fun setDesc(desc: String?) {
        if (textViewDesc != null) {
            textViewDesc!!.text = desc
            textViewDesc!!.requestFocus()
        }
    }

    fun setInfoMarkClickListener(listener: View.OnClickListener?) {
        if (imageViewInfoMark != null) {
            imageViewInfoMark!!.setOnClickListener(listener)
        }
    }

    fun setInfoMarkImage(context: Context?, imgUrl: String?) {
        // Both the old bitmap and any background are cleared before loading, so an empty URL
        // leaves the mark blank.
        imageViewInfoMark!!.let {
            it.setImageBitmap(null)
            it.background = null
        }

        setImage(context, imageViewInfoMark, imgUrl, false)
    }

    fun setInfoMarkShow(isShow: Boolean) {
        if (isShow) {
            imageViewInfoMark!!.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the mark's space in the layout, so the other views
            // do not shift.
            imageViewInfoMark!!.visibility = View.INVISIBLE
        }
    }

    fun setThumbnailImage(context: Context?, imgUrl: String?) {
        setImage(context, imageViewThumbnail, imgUrl, true)
    }

    fun setTitle(title: String?) {
        if (textViewTitle != null) {
            textViewTitle!!.text = title
            textViewTitle!!.requestFocus()
        }
    }

    fun toNativeAdViewItem(context: Context?): NativeAdViewItem {
        // Reuses the layout id of the last loaded ViewType and the view ids looked up in loadView,
        // and it needs loadView to have set a non-null container.
        return NativeAdViewItem(context, mContainerView!!, currentViewType.layoutId,
                -1,
                R.id.img_thumbnail,             // image view
                -1,
                R.id.t_title,                 // title view
                R.id.t_desc,                     // desc view
                R.id.layout_root,
                -1,
                R.id.img_mark                        // info view
        )
    }
}

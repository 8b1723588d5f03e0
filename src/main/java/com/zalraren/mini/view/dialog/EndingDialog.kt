/*
 * onCreateView inflates the binding, makes the window background transparent, routes both buttons
 * through one click listener and binds the ending ad from NativeAdManager. _binding lives from
 * onCreateView until onDestroyView, and binding throws if it is used outside that span.
 * bindEndingAd registers each asset view on the NativeAdView, then calls setNativeAd, and only
 * then attaches the view. On any failure it clears the ad area and hides it.
 */
package com.zalraren.mini.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.gms.ads.nativead.NativeAd
import com.zalraren.mini.databinding.ContentNativeAdMediumBinding
import com.zalraren.mini.databinding.DialogEndingBinding
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.ad.NativeAdManager

/**
 * 종료 확인 다이얼로그
 *
 * Asks before the app closes and shows one ending native ad from NativeAdManager's pool above the
 * buttons. Both buttons (finish_btn, cancel_btn) go to the listener; the host decides what each
 * does and dismisses the dialog.
 */
class EndingDialog : DialogFragment() {

    private var _binding: DialogEndingBinding? = null
    private val binding: DialogEndingBinding
        get() = requireNotNull(_binding)

    /**
     * The listener is held only in this instance, so a dialog re-created by the FragmentManager
     * starts with no listener.
     */
    private var onButtonClickListener: ((View) -> Unit)? = null

    fun setOnButtonClickListener(listener: (View) -> Unit) {
        onButtonClickListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogEndingBinding.inflate(inflater, container, false)
        // dialog is null when the fragment is not shown as a dialog; in that case the transparent
        // background is skipped.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val clickListener = View.OnClickListener { view ->
            // Without a listener (e.g. after a re-creation) the dialog just closes.
            onButtonClickListener?.invoke(view) ?: dismissAllowingStateLoss()
        }
        // The listener receives the clicked View and has to tell the two buttons apart itself.
        binding.finishBtn.setOnClickListener(clickListener)
        binding.cancelBtn.setOnClickListener(clickListener)

        // The ad is fetched on every onCreateView, so a re-created view asks the manager again.
        bindEndingAd(NativeAdManager.getInstance().getEndingAd(requireContext()))
        return binding.root
    }

    /**
     * Fills the ad area with the medium native ad layout; with no ad (none loaded yet or an error)
     * the area stays empty.
     */
    private fun bindEndingAd(nativeAd: NativeAd?) {
        val container = binding.adView
        // The container is cleared first, so a second bind never stacks two ad views.
        container.removeAllViews()
        // The progress bar is hidden whether or not there is an ad.
        binding.progressBar.visibility = View.GONE
        if (nativeAd == null) {
            container.visibility = View.GONE
            return
        }

        try {
            val adBinding = ContentNativeAdMediumBinding.inflate(layoutInflater, container, false)
            val adView = adBinding.nativeAdView
            adView.headlineView = adBinding.adHeadline
            adView.bodyView = adBinding.adBody
            adView.callToActionView = adBinding.adCallToAction

            (adView.headlineView as TextView).text = nativeAd.headline
            // INVISIBLE keeps the slot's space, so the layout does not shift when the body or
            // button text is missing.
            adBinding.adBody.visibility = if (nativeAd.body == null) View.INVISIBLE else View.VISIBLE
            adBinding.adBody.text = nativeAd.body
            adBinding.adCallToAction.visibility =
                if (nativeAd.callToAction == null) View.INVISIBLE else View.VISIBLE
            adBinding.adCallToAction.text = nativeAd.callToAction
            // Star rating and store are never shown in this layout.
            adBinding.adStars.visibility = View.GONE
            adBinding.adStore.visibility = View.GONE

            adView.mediaView = adBinding.adMedia
            adBinding.adMedia.setMediaContent(nativeAd.mediaContent)
            val icon = nativeAd.icon
            // iconView is registered only when the ad has an icon; otherwise the icon slot
            // collapses.
            if (icon == null) {
                adBinding.adAppIcon.visibility = View.GONE
            } else {
                adView.iconView = adBinding.adAppIcon
                adBinding.adAppIcon.setImageDrawable(icon.drawable)
            }

            // setNativeAd is called after every asset view is assigned, so the ad SDK sees all the
            // registered views.
            adView.setNativeAd(nativeAd)
            container.addView(adBinding.root)
            container.visibility = View.VISIBLE
        } catch (e: Exception) {
            MyLog.print("EndingDialog", "ending ad bind failed: ${e.message}")
            // Any partly added view is removed, so a failed bind leaves the ad area empty and
            // hidden.
            container.removeAllViews()
            container.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding throws IllegalArgumentException from requireNotNull until the next
        // onCreateView.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(): EndingDialog = EndingDialog()
    }
}

/*
 * A control view for on-air playback that inflates its own data-bound layout and shows the station
 * title, an HTML-formatted song line, the play button, a buffering indicator, a seek bar and a
 * "bora" button. Ad state and bora state depend on each other. setAdPlaying records whether an ad
 * is running, and setBora reads that flag to force the button off during an ad. When the ad ends,
 * setAdPlaying replays the bora value that was last stored, so a setBora call made during an ad
 * takes effect only once the ad stops.
 */
package com.zalraren.mini.player.onair

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.zalraren.mini.R
import com.zalraren.mini.databinding.ContentPlayerOnairBinding
import com.zalraren.mini.player.MiniMediaControlView
import com.zalraren.mini.player.NowPlayingMetadata
import com.zalraren.mini.ui.player.OnAirPlayerFragmentViewModel
import com.zalraren.mini.utils.Log.MyLog

class MiniMediaOnAirControlView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    MiniMediaControlView(context, attributeSet) {
    private var _binding: ContentPlayerOnairBinding? = null

    /**
     * Throws if `_binding` is still null. `inflate()` runs from `init`, so every member can rely
     * on it once construction has finished.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * Holds the last value passed to `setBora`, so that `setAdPlaying(false)` can restore the
     * button's real state.
     */
    private var isBoraTime: Boolean = false
    /**
     * While this flag is true, `setBora` keeps the bora button off and disabled whatever value it
     * receives.
     */
    private var isA1AdPlaying = false

    init {
        inflate()
    }

    override fun inflate() {
        _binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.content_player_onair, this, true)
    }

    /**
     * The cast throws `ClassCastException` for any other metadata type. The title is written only
     * when it differs from the text already shown, so repeated identical updates leave the view
     * untouched.
     */
    override fun setNowPlayingMetadata(metadata: NowPlayingMetadata) {
        (metadata as OnAirPlayerFragmentViewModel.OnAirPlayerNowPlayingMetadata).let {
            MyLog.print("[update time test]", "OnAirPlayerView title = ${binding.playerTitle.text} / nowPlaying title = ${it.title}")
            if (binding.playerTitle.text.toString() != it.title) {
                binding.playerTitle.text = it.title
                binding.playerTitle.isSelected = true
            }
        }
    }

    override fun setMediaButtonRes(res: Int) {
        binding.mediaButton.setImageResource(res)
    }

    override fun setMediaBufferingVisible(bufferingVisible: Boolean) {
        with(binding) {
            mediaButton.isClickable = !bufferingVisible
            mediaBuffering.visibility = if (bufferingVisible) VISIBLE else GONE
        }
    }

    /**
     * When an ad starts, the song line is hidden, the bora button is disabled and the title is
     * replaced by the ad title string. The media button can be pressed only if `isPaused` is true.
     * For example, `setAdPlaying(true)` locks the button, while `setAdPlaying(true, true)` leaves
     * it usable.
     */
    fun setAdPlaying(isPlaying: Boolean, isPaused : Boolean = false){
        this.isA1AdPlaying = isPlaying
        if (isPlaying) {
            // `INVISIBLE` keeps the song line's space in the layout, so the other views do not
            // shift while the ad plays.
            binding.playerContent.visibility = INVISIBLE
            binding.boraBtn.isEnabled = false
            binding.mediaButton.apply {
                isClickable = isPaused
                isEnabled = isPaused
            }
            // After the ad, the title is not restored here. It changes only when a later
            // `setNowPlayingMetadata` brings a title that differs from this ad text.
            binding.playerTitle.text = binding.root.context.getString(R.string.audio_ad_title)
        } else {
            binding.playerContent.visibility = VISIBLE
            binding.mediaButton.apply {
                isClickable = true
                isEnabled = true
            }
            // Reapplies the stored bora state now that the ad flag is false.
            setBora(isBoraTime)
        }
    }

    fun setMediaButtonListener(listener: OnClickListener) {
        binding.mediaButton.setOnClickListener(listener)
    }

    fun setProgress(progress: Int) {
        binding.seekBar.progress = progress
    }

    fun setBora(isBora: Boolean) {
        this.isBoraTime = isBora
        binding.boraBtn.let {
            if(isA1AdPlaying){
                it.setImageResource(R.drawable.ic_btn_player_bora_off)
                it.isEnabled = false
                it.isClickable = false
            }
            else {
                it.setImageResource(if (isBora) R.drawable.ic_btn_player_bora else R.drawable.ic_btn_player_bora_off)
                it.isEnabled = true
                // Outside an ad the button stays enabled but accepts clicks only when bora is
                // active, with the off image shown otherwise.
                it.isClickable = isBora
            }
        }
    }

    fun setBoraButtonOnClickListener(listener: OnClickListener) {
        binding.boraBtn.setOnClickListener(listener)
    }

    fun setSong(title: String) {
        // The song line keeps its current text and selection when it already shows this exact
        // title.
        if (binding.playerContent.text.toString() == title) return

        // The single-argument `fromHtml` is used only below API 24, where the flags overload does
        // not exist.
        binding.playerContent.text = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            @Suppress("DEPRECATION")
            Html.fromHtml(title)
        } else {
            Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
        }
        binding.playerContent.isSelected = true
    }
}

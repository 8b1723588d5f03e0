/*
 * The full-screen podcast player view. It shows the title, subtitle, artwork with a fallback
 * image, and a collapsible description panel. Every playback control is routed through one
 * `MediaButtonListener`: play/pause, rewind, fast-forward, mute, speed and scrubbing on the media3
 * `TimeBar`. The position and duration labels are updated both by `setProgress` and live while the
 * user scrubs. A seek is sent only when a scrub finishes without being cancelled.
 */
package com.zalraren.mini.player.podcast

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.media3.ui.TimeBar
import com.bumptech.glide.Glide
import com.zalraren.mini.R
import com.zalraren.mini.databinding.ContentPlayerExpandedBinding
import com.zalraren.mini.player.MiniMediaControlView
import com.zalraren.mini.player.NowPlayingMetadata
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivityViewModel
import com.zalraren.mini.utils.DateUtils

class MiniMediaPodcastExpandedControlView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    MiniMediaControlView(context, attributeSet) {
    /**
     * The callbacks that `setMediaButtonListener` connects to the buttons and the time bar.
     * `seekTo` receives the time bar's position in milliseconds.
     */
    interface MediaButtonListener {
        fun playOrPause()
        fun rew()
        fun ffwd()
        fun seekTo(position: Long)
        fun mute()
        fun changeSpeed()
    }

    private var _binding: ContentPlayerExpandedBinding? = null

    private val binding get() = requireNotNull(_binding)

    /**
     * Keeps the current scrub listener so that calling `setMediaButtonListener` again replaces it
     * instead of adding a second one. The click listeners need no such tracking because
     * `setOnClickListener` already replaces the previous listener.
     */
    private var progressListener: TimeBar.OnScrubListener? = null

    init {
        inflate()
    }

    override fun inflate() {
        _binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.content_player_expanded, this, true)
    }

    /**
     * The cast throws `ClassCastException` if the metadata has any other type.
     */
    override fun setNowPlayingMetadata(metadata: NowPlayingMetadata) {
        (metadata as PodcastPlayerExpandedActivityViewModel.ExpandedPodcastPlayerNowPlayingMetadata).let {
            binding.playerTitle.text = it.title
            binding.playerContent.text = it.subtitle

            // The image is bound to this view's lifecycle and shown without a crossfade. It is
            // sized to the image view's current dimensions, and the default podcast drawable is
            // shown if the load fails.
            Glide.with(this)
                .load(it.albumArtUri)
                .skipMemoryCache(false)
                .dontAnimate()
                .override(binding.programImage.width, binding.programImage.height)
                .error(R.drawable.bg_podcast_player_default)
                .into(binding.programImage)

            setPodcastContentButton(it)
        }
    }

    override fun setMediaButtonRes(res: Int) {
        binding.podcastMediaButtonImage.setImageResource(res)
    }

    /**
     * The button image becomes `INVISIBLE` rather than `GONE`, so the button keeps its size while
     * the spinner takes its place.
     */
    override fun setMediaBufferingVisible(bufferingVisible: Boolean) {
        with(binding) {
            podcastMediaButton.isClickable = !bufferingVisible
            podcastMediaBuffering.visibility = if (bufferingVisible) VISIBLE else GONE
            podcastMediaButtonImage.visibility = if (bufferingVisible) INVISIBLE else VISIBLE
        }
    }

    fun setMediaButtonListener(listener: MediaButtonListener) {
        with(binding) {
            podcastMediaButton.setOnClickListener {
                listener.playOrPause()
            }
            exoRew.setOnClickListener {
                listener.rew()
            }
            exoFfwd.setOnClickListener {
                listener.ffwd()
            }
            muteBtn.setOnClickListener {
                listener.mute()
            }
            exoRate.setOnClickListener {
                listener.changeSpeed()
            }

            progressListener?.let {
                exoProgress.removeListener(it)
            }
            progressListener = object : TimeBar.OnScrubListener {
                override fun onScrubStart(timeBar: TimeBar, position: Long) {
                }
                // While the user drags, only the position label follows the finger. No seek is
                // sent until the scrub stops.
                override fun onScrubMove(timeBar: TimeBar, position: Long) {
                    setTextPosition(position)
                }
                override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                    // A cancelled scrub sends no seek, and the label keeps the last dragged time
                    // until the next `setProgress`.
                    if (!canceled) listener.seekTo(position)
                }
            }.also {
                exoProgress.addListener(it)
            }
        }
    }

    fun setCloseButtonListener(listener: OnClickListener) {
        binding.close.setOnClickListener(listener)
    }

    fun setEpisodeListDialog(listener: OnClickListener) {
        binding.listBtn.setOnClickListener(listener)
    }

    fun setMuteButtonRes(res: Int) {
        binding.muteBtn.setImageResource(res)
    }

    fun setSpeedButtonRes(res: Int) {
        binding.exoRate.setImageResource(res)
    }

    /**
     * Both values are passed to the time bar, which expects milliseconds. The same values are then
     * formatted by `timestampToHMMSS` into the position and duration labels.
     */
    fun setProgress(
        position: Long,
        duration: Long
    ) {
        with(binding) {
            exoProgress.setPosition(position)
            exoProgress.setDuration(duration)

            setTextPosition(position)
            setTextDuration(duration)
        }
    }

    private fun setPodcastContentButton(item: PodcastPlayerExpandedActivityViewModel.ExpandedPodcastPlayerNowPlayingMetadata) {
        with(binding) {
            podcastContent.text = item.description
            contentTitle.text = item.subtitle
            // Converts the episode date from the `yyyy-MM-dd HH:mm:ss` pattern down to
            // `yyyy-MM-dd` for display.
            contentDate.text = DateUtils.changeDateFormat(item.date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            // The panel's visibility is not reset when new metadata arrives, so a panel the user
            // opened stays open for the next episode.
            podcastContentBtn.setOnClickListener {
                // The panel opens only when it is `GONE`. Any other visibility counts as open, so
                // the click closes it and sets the label back to "내용보기".
                if (playerContentContainer.visibility == GONE) {
                    podcastContentText.text = "내용닫기"
                    playerContentContainer.visibility = VISIBLE
                } else {
                    podcastContentText.text = "내용보기"
                    playerContentContainer.visibility = GONE
                }
            }
        }
    }

    private fun setTextPosition(position: Long) {
        binding.exoPosition.text = PodcastPlayerExpandedActivityViewModel.ExpandedPodcastPlayerNowPlayingMetadata.timestampToHMMSS(position)
    }

    private fun setTextDuration(duration: Long) {
        binding.exoDuration.text = PodcastPlayerExpandedActivityViewModel.ExpandedPodcastPlayerNowPlayingMetadata.timestampToHMMSS(duration)
    }
}

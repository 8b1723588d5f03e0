/*
 * A compact control view for podcast playback that shows the episode title, its date, a rounded
 * thumbnail, the play button, a buffering indicator and a seek bar. `setNowPlayingMetadata` is the
 * main entry point. It rewrites only the fields that changed and compares the album art URI with
 * `imageUri`. `setPodcastThumbnail` stores that URI before it starts a Glide load, so the same art
 * is not loaded again. Because `imageUri` is public, any outside assignment changes whether the
 * next metadata update reloads the image.
 */
package com.zalraren.mini.player.podcast

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zalraren.mini.R
import com.zalraren.mini.databinding.ContentPlayerPodcastBinding
import com.zalraren.mini.player.MiniMediaControlView
import com.zalraren.mini.player.NowPlayingMetadata
import com.zalraren.mini.ui.player.PodcastPlayerFragmentViewModel

class MiniMediaPodcastControlView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    MiniMediaControlView(context, attributeSet) {

    private var _binding: ContentPlayerPodcastBinding? = null

    private val binding get() = requireNotNull(_binding)

    /**
     * Holds the URI of the thumbnail most recently requested. It is null until the first non-null
     * art arrives.
     */
    var imageUri: Uri? = null

    init {
        inflate()
    }

    override fun inflate() {
        _binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.content_player_podcast, this, true)
    }

    /**
     * The cast throws for metadata of any other type.
     */
    override fun setNowPlayingMetadata(metadata: NowPlayingMetadata) {
        (metadata as PodcastPlayerFragmentViewModel.PodcastPlayerNowPlayingMetadata).let {
            if (binding.playerTitle.text.toString() != it.title) {
                binding.playerTitle.text = it.title
                binding.playerTitle.isSelected = true
            }

            if (binding.playerContent.text.toString() != it.date) {
                binding.playerContent.text = it.date
                binding.playerContent.isSelected = true
            }

            // A null art URI never triggers a load and never clears `imageUri`, so the previous
            // thumbnail stays on screen.
            if (imageUri != it.albumArtUri) {
                it.albumArtUri?.let { uri -> setPodcastThumbnail(uri) }
            }
        }
    }

    override fun setMediaButtonRes(res: Int) {
        binding.podcastMediaButton.setImageResource(res)
    }

    override fun setMediaBufferingVisible(bufferingVisible: Boolean) {
        with(binding) {
            // Taps on the media button are ignored while buffering is shown.
            podcastMediaButton.isClickable = !bufferingVisible
            podcastMediaBuffering.visibility = if (bufferingVisible) VISIBLE else GONE
        }
    }

    fun setMediaButtonListener(listener: OnClickListener) {
        binding.podcastMediaButton.setOnClickListener(listener)
    }

    /**
     * The rounded background combined with `clipToOutline` clips the loaded image to the
     * background's outline. The image is requested at the view's current laid-out width and
     * height, and both the memory cache and the automatic disk cache are used.
     */
    private fun setPodcastThumbnail(imageUri: Uri) {
        // The URI is recorded before the load starts, so a failed load is not retried for the same
        // URI.
        this.imageUri = imageUri
        val roundedBackground = AppCompatResources.getDrawable(context, R.drawable.bg_img_rounded_player)

        with(binding.podcastPlayerProgramImage) {
            background = roundedBackground
            clipToOutline = true
        }
        Glide.with(binding.podcastPlayerProgramImage)
            .load(imageUri)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .override(binding.podcastPlayerProgramImage.width, binding.podcastPlayerProgramImage.height)
            .into(binding.podcastPlayerProgramImage)
    }

    fun setProgress(progress: Int) {
        binding.podcastSeekBar.progress = progress
    }
}

/*
 * Shows a mini podcast player bar that mirrors playback state and starts playback or opens the
 * expanded player. PodcastPlayerFragmentViewModel supplies metadata, button icon, buffering and
 * position LiveData, which onViewCreated observes and pushes into the MiniMediaPodcastControlView.
 * PodcastViewModel receives play requests and network checks. initView must run before the
 * observers are registered, because updatePlayerView writes through playerView, which initView
 * assigns.
 */
package com.zalraren.mini.ui.player

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zalraren.mini.databinding.FragmentPlayerPodcastBinding
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.player.podcast.MiniMediaPodcastControlView
import com.zalraren.mini.ui.podcast.PodcastViewModel
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.InjectorUtils

class PodcastPlayerFragment : Fragment() {

    private var _binding: FragmentPlayerPodcastBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only used while the view
     * exists.
     */
    private val binding get() = requireNotNull(_binding)

    private var playerView: MiniMediaPodcastControlView? = null

    private val podcastViewModel: PodcastViewModel by viewModels {
        InjectorUtils.providePodcastProgramActivityViewModel(requireContext())
    }

    private val podcastPlayerViewModel: PodcastPlayerFragmentViewModel by viewModels {
        InjectorUtils.providePodcastPlayerFragmentViewModel(requireContext())
    }

    companion object {
        fun newInstance() = PodcastPlayerFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlayerPodcastBinding.inflate(inflater, container, false)
        // Lets data-binding expressions in the layout follow the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        podcastPlayerViewModel.mediaMetadata.observe(viewLifecycleOwner) {
            // The bar is made visible only for non-null metadata whose album is not "ONAIR"; such
            // items are skipped entirely, leaving the bar as it was.
            if (it != null && it.album != "ONAIR") {
                binding.miniPlayerPodcast.visibility = View.VISIBLE
                updatePlayerView(it)
            }
        }

        podcastPlayerViewModel.mediaButtonRes.observe(viewLifecycleOwner) {
            binding.miniPlayerPodcast.setMediaButtonRes(it)
        }

        podcastPlayerViewModel.isBuffering.observe(viewLifecycleOwner) {
            binding.miniPlayerPodcast.setMediaBufferingVisible(it)
        }

        podcastPlayerViewModel.mediaPosition.observe(viewLifecycleOwner) {
            // Progress is a percentage of the current item's duration; for example, position 30000
            // with duration 120000 gives 25. It is skipped until metadata exists.
            podcastPlayerViewModel.mediaMetadata.value?.let { metadata ->
                val progress = (it.toFloat() / metadata.duration) * 100
                binding.miniPlayerPodcast.setProgress(progress.toInt())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both references are cleared because they point into the destroyed view hierarchy.
        playerView = null
        _binding = null
    }

    private fun updatePlayerView(metadata: PodcastPlayerFragmentViewModel.PodcastPlayerNowPlayingMetadata) {
        playerView?.setNowPlayingMetadata(metadata)
    }

    private fun initView() {
        playerView = binding.miniPlayerPodcast.apply {
            setMediaButtonListener {
                // Tapping does nothing until metadata is known, since its id is what gets played.
                podcastPlayerViewModel.mediaMetadata.value?.let {
                    val listener = DialogInterface.OnClickListener { _, _ ->
                        podcastViewModel.requestNetworkCheck()
                    }
                    // Downloaded media plays without a network check; otherwise a true result from
                    // canNotUseMobileNetwork blocks playback, and clicking its dialog triggers
                    // requestNetworkCheck.
                    if (podcastPlayerViewModel.isDownloadPlayer.value == true ||
                        !NetworkUtils.canNotUseMobileNetwork(requireContext(), listener)
                    ) {
                        podcastViewModel.playMedia(it.id)
                    }
                }
            }
        }

        binding.miniPlayerPodcast.setOnClickListener {
            ActivityUtils.startActivity(
                requireContext(),
                PodcastPlayerExpandedActivity::class.java
            )
        }
    }
}

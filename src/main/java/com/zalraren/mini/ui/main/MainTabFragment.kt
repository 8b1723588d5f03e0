/*
 * Shows one tab of the main screen: the tab position from the fragment arguments decides whether
 * it lays out the podcast view or the on-air view. Each branch shifts the main image by changing
 * its constraint bias and swaps which of the two sections is visible. It then observes one data
 * stream from a MainViewModel that is shared with the host activity. Images load through Glide.
 * The podcast button runs a network check, hands the media to the activity-scoped
 * MainActivityViewModel for playback, and opens the expanded player.
 */
package com.zalraren.mini.ui.main

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zalraren.mini.R
import com.zalraren.mini.data.MainInfo
import com.zalraren.mini.databinding.FragmentMainTabBinding
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.player.media.Channel
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivity
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.RepositoryInjection

class MainTabFragment : Fragment() {
    private var _binding: FragmentMainTabBinding? = null
    /**
     * Stays -1 when the arguments lack the tab-position key, and -1 never equals the podcast
     * position, so such a tab takes the on-air branch.
     */
    private var position = -1

    /**
     * requireNotNull throws if the view is touched before onCreateView has assigned _binding.
     */
    private val binding get() = requireNotNull(_binding)

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels {
        InjectorUtils.provideMainActivityViewModel(requireContext())
    }

    /**
     * Scoped to the activity, so every tab fragment gets the same MainViewModel. The factory
     * ignores modelClass and always builds a MainViewModel from three repositories.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return MainViewModel(
                        RepositoryInjection.provideScheduleRepository(context),
                        RepositoryInjection.providePodcastRepository(context),
                        RepositoryInjection.provideSettingRepository(context)
                    ) as T
                }
            }
        ).get(MainViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_main_tab, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.takeIf { it.containsKey("com.zalraren.mini.main.ARG_TAB_POSITION") }?.let {
            position = it.getInt("com.zalraren.mini.main.ARG_TAB_POSITION")
        }

        // The constraints are cloned from the container, edited, then applied back. A bias of
        // 0.1284 leaves about 12.84% of the free vertical space above the image, while 0.0 pins it
        // to the top of its range.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.containerMain)
        if (position == POSITION_PODCAST) {
            constraintSet.setVerticalBias(binding.mainImage.id, 0.1284f)
            constraintSet.applyTo(binding.containerMain)
            binding.apply {
                podcast.visibility = View.VISIBLE
                onair.visibility = View.GONE
            }

            // Each emission refreshes the progress bar and the image, and rebinds the button so a
            // click always plays the latest item.
            viewModel.currentPodcast.observe(viewLifecycleOwner) { mainInfo ->
                binding.listenProgress.progress = mainInfo.progress.toInt()

                val uri = Uri.parse(mainInfo.image)
                updateImage(uri)

                setPodcastBtn(mainInfo)
            }
        } else {
            constraintSet.setVerticalBias(binding.mainImage.id, 0.0f)
            constraintSet.applyTo(binding.containerMain)
            binding.apply {
                podcast.visibility = View.GONE
                onair.visibility = View.VISIBLE
            }

            viewModel.onAirList.observe(viewLifecycleOwner) {
                // Flushes pending data-binding updates before the image is loaded.
                binding.executePendingBindings()

                // The on-air list is indexed by tab position, so list order must match the tab
                // order. For example, tab 2 shows the image of element 2.
                val image = viewModel.onAirList.value?.get(position)?.image
                val uri = Uri.parse(image)
                updateImage(uri)

            }
        }
    }

    /**
     * Requests the image at the view's current width and height, skips the fade animation, and
     * allows both disk and memory caching.
     */
    private fun updateImage(uri: Uri) {
        Glide.with(this)
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .skipMemoryCache(false)
            .dontAnimate()
            .override(binding.mainImage.width, binding.mainImage.height)
            .into(binding.mainImage)
    }

    private fun setPodcastBtn(mainInfo: MainInfo) {
        binding.podcastBtn.setOnClickListener {
            // When the check returns false, playback starts at once. Otherwise the lambda handed
            // to the check is the only path to playMainPodcast.
            if (!NetworkUtils.canNotUseMobileNetwork(context, { _, _ ->
                    playMainPodcast(mainInfo)
                })) {
                playMainPodcast(mainInfo)
            }
        }
    }

    private fun playMainPodcast(mainInfo: MainInfo) {
        // A null downloadUrl plays nothing, but the expanded player is still opened.
        mainInfo.downloadUrl?.let { uri ->
            mainActivityViewModel.playMediaByUri(Uri.parse(uri), mainInfo)
        }
        ActivityUtils.startActivity(
            binding.root.context,
            PodcastPlayerExpandedActivity::class.java
        )
    }

    companion object {
        private val POSITION_PODCAST = Channel.Podcast.PODCAST.position
    }
}

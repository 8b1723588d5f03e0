/*
 * Hosts the podcast sheet's pager: a FragmentPagerAdapter creates the pages from fixed positions,
 * the tab layout mirrors it, and updateLogin passes the login state to whichever pages the child
 * fragment manager holds. The binding lives only between onCreateView and onDestroyView.
 */
package com.zalraren.mini.ui.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import com.zalraren.mini.R
import com.zalraren.mini.databinding.FragmentPodcastContentBinding
import com.zalraren.mini.ui.BaseFragment
import com.zalraren.mini.ui.main.MainViewModel
import com.zalraren.mini.ui.podcast_main.PodcastMainFragment
import com.zalraren.mini.ui.podcast_subscribe.PodcastCategoryFragment
import com.zalraren.mini.ui.podcast_subscribe.PodcastChannelFragment
import com.zalraren.mini.ui.search.SearchActivity
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.InjectorUtils

/**
 * 팟캐스트 탭 콘텐츠 (bottom sheet of the main screen's podcast tab)
 *
 * Three pages under PodcastTabLayout: the podcast main page, programs by channel and programs by
 * category (the order PodcastTabLayout's content descriptions expect). The search button opens
 * SearchActivity. Login changes are passed on to every page.
 */
class PodcastContentFragment : Fragment() {

    private var _binding: FragmentPodcastContentBinding? = null
    /**
     * Throws if read outside the view's lifetime, for example from a click that arrives after
     * onDestroyView.
     */
    private val binding: FragmentPodcastContentBinding
        get() = requireNotNull(_binding)

    /**
     * Scoped to the activity, so this fragment and the main screen share one MainViewModel, and
     * the factory runs only when none exists yet.
     */
    private val viewModel: MainViewModel by activityViewModels {
        InjectorUtils.provideMainViewModel(requireActivity().application)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPodcastContentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pages belong to childFragmentManager, which is where updateLogin looks for them.
        val pagerAdapter = PodcastContentAdapter(childFragmentManager)
        binding.podcastContentPager.adapter = pagerAdapter
        // All three pages stay alive, so switching tabs keeps their lists and scroll positions.
        binding.podcastContentPager.offscreenPageLimit = pagerAdapter.count - 1
        binding.tabLayoutPodcast.setupWithViewPager(binding.podcastContentPager)

        binding.searchBtn.setOnClickListener {
            ActivityUtils.startActivity(requireContext(), SearchActivity::class.java)
        }
    }

    /**
     * @param isLogin 로그인 여부
     */
    fun updateLogin(isLogin: Boolean) {
        // Reading childFragmentManager throws while the fragment is not attached, so the call
        // stops early then. Pages the pager has not created yet are not reached.
        if (!isAdded) return
        childFragmentManager.fragments
            .filterIsInstance<BaseFragment<*, *>>()
            .forEach { it.updateLogin(isLogin) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept while the fragment itself stays
        // alive.
        _binding = null
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches onResume, so a
     * page's onResume work runs when its tab is shown.
     */
    @Suppress("DEPRECATION")
    private inner class PodcastContentAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private val titles = intArrayOf(
            R.string.podcast_tab_main,
            R.string.podcast_tab_channel,
            R.string.podcast_tab_category
        )

        /**
         * Called only when the manager holds no page for that position yet. Any position other
         * than 0 or 1 gives the category page.
         */
        override fun getItem(position: Int): Fragment = when (position) {
            POSITION_MAIN -> PodcastMainFragment.newInstance()
            POSITION_CHANNEL -> PodcastChannelFragment.newInstance()
            else -> PodcastCategoryFragment.newInstance()
        }

        override fun getCount(): Int = titles.size

        override fun getPageTitle(position: Int): CharSequence = getString(titles[position])
    }

    /**
     * These positions follow the order of titles; POSITION_CATEGORY is served by the else branch.
     */
    companion object {
        const val POSITION_MAIN = 0
        const val POSITION_CHANNEL = 1
        const val POSITION_CATEGORY = 2
    }
}

/*
 * Shows the program and episode results of a search, both fed by a view model shared with the host
 * activity. Observers registered in onCreateView pass each list to its adapter and swap in an
 * empty-state message, which reads differently when there is no network connection. initView
 * attaches a scroll listener that asks for more episodes when the scroll view reaches its bottom.
 * That listener counts loaded pages in currentPage, which goes back to 1 each time refreshBool
 * emits. Two toggle buttons collapse or expand the program and episode sections with a 300 ms
 * height animation.
 */
package com.zalraren.mini.ui.search

import android.animation.ValueAnimator
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zalraren.mini.R
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.model.PodcastSearchProgram
import com.zalraren.mini.databinding.FragmentSearchResultBinding
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivity
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.view.dialog.SearchOptionDialog

class SearchResultFragment : Fragment() {
  private lateinit var binding: FragmentSearchResultBinding
  /**
   * activityViewModels scopes the view model to the host activity, so searchText and both lists
   * are the same ones the activity and its other fragments use.
   */
  private val viewModel by activityViewModels<SearchViewModel> {
    InjectorUtils.provideSearchViewModel(requireActivity())
  }

  private val programAdapter: SearchProgramAdapter by lazy {
    SearchProgramAdapter(object : SearchProgramListener {
      override fun selectProgram(program: PodcastSearchProgram) {
        ActivityUtils.startProgramActivity(requireContext(), program.bid.toLong(), program.imageUrl, program.title, program.subTitle)
      }

      override fun getKeyword(): String {
        return viewModel.searchText.value ?: ""
      }
    })
  }

  private val episodeAdapter: SearchEpisodeAdapter by lazy {
    SearchEpisodeAdapter(object : SearchEpisodeListener {
      override fun selectEpisode(episode: PodcastEpisodeInfo) {
        viewModel.setSelectEpisode(episode)
        ActivityUtils.startActivity(requireContext(), PodcastPlayerExpandedActivity::class.java, "PodcastEpisodeInfo", episode)
      }

      override fun getKeyword(): String {
        return viewModel.searchText.value ?: ""
      }
    })
  }

  /**
   * Number of episode pages loaded so far. It starts at 1, goes up after each bottom-of-scroll
   * load, and returns to 1 on every refreshBool emission.
   */
  private var currentPage = 1

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentSearchResultBinding.inflate(inflater, container, false)
    binding.lifecycleOwner = viewLifecycleOwner
    // Observers are registered here, after binding is assigned, because every callback writes to
    // binding views.
    observe()

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
  }

  private fun observe() {
    viewModel.programList.observe(viewLifecycleOwner, {
      programAdapter.notifyDatas(it)
      // Each emission first resets the section to its visible state, so a non-empty list clears an
      // earlier empty message.
      binding.programEmptyView.visibility = View.GONE
      binding.searchProgramList.visibility = View.VISIBLE

      if (it.isEmpty()) {
        val textRes = if (NetworkUtils.isNetworkConnected(requireContext())) R.string.search_program_empty else R.string.network_disconnect
        binding.programEmptyView.setText(textRes)
        binding.programEmptyView.visibility = View.VISIBLE
        // The empty program list is made INVISIBLE, so it keeps its layout space, while the empty
        // episode list below is made GONE.
        binding.searchProgramList.visibility = View.INVISIBLE
      }
    })

    viewModel.episodeList.observe(viewLifecycleOwner, {
      episodeAdapter.submitList(it)
      binding.episodeEmptyView.visibility = View.GONE
      binding.searchEpisodeList.visibility = View.VISIBLE

      if (it.isEmpty()) {
        val textRes = if (NetworkUtils.isNetworkConnected(requireContext())) R.string.search_episode_empty else R.string.network_disconnect
        binding.episodeEmptyView.setText(textRes)
        binding.episodeEmptyView.visibility = View.VISIBLE
        binding.searchEpisodeList.visibility = View.GONE
      }
    })

    viewModel.refreshBool.observe(viewLifecycleOwner, {
      // The emitted value is ignored. Any emission resets paging, so the next bottom-of-scroll
      // load starts again from the second page.
      currentPage = 1
    })
  }

  private fun initView() {
    binding.viewModel = viewModel
    binding.apply {
      searchProgramList.adapter = programAdapter
      searchEpisodeList.adapter = episodeAdapter

      // Load the next page of episodes once the scroll view reaches the bottom
      val listener = ViewTreeObserver.OnScrollChangedListener {
        // True only at the exact bottom. For example, a last child with bottom 2000, height 800
        // and scrollY 1200 gives 2000 - 2000 = 0.
        val isAtBottom = scrollView.getChildAt(scrollView.childCount - 1).bottom - (scrollView.height + scrollView.scrollY) == 0
        if (isAtBottom && currentPage < this@SearchResultFragment.viewModel.totalPage) {
          // The argument is the number of episodes already loaded. With currentPage 2 it is twice
          // DEFAULT_LOADING_PAGE, and loading stops once currentPage reaches totalPage.
          this@SearchResultFragment.viewModel.refreshEpisode(currentPage * SearchViewModel.DEFAULT_LOADING_PAGE)
          currentPage += 1
        }
      }
      // Removed when the view leaves the window; by onDestroyView it is already detached and its
      // observer is no longer the window's.
      scrollView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
          v.viewTreeObserver.removeOnScrollChangedListener(listener)
        }
      })
      scrollView.viewTreeObserver.addOnScrollChangedListener(listener)
      searchSortYear.setOnClickListener {
        // Any exception from creating or showing the dialog is printed, and the click then does
        // nothing.
        try {
          val dialog = SearchOptionDialog()
          dialog.show(childFragmentManager, "SEARCH_OPTION")
        } catch (ex: Exception) {
          ex.printStackTrace()
        }
      }
      programDownBtn.setOnClickListener {
        // The button's selected state takes the section's visibility before the tap, so selected
        // means the section is now collapsing or collapsed.
        val isUp = searchProgramList.visibility == View.VISIBLE
        it.isSelected = isUp
        if (isUp) {
          slideUp(searchProgramList)
        } else {
          slideDown(searchProgramList)
        }
      }
      episodeDownBtn.setOnClickListener {
        val isUp = containerSearchEpisode.visibility == View.VISIBLE
        it.isSelected = isUp
        if (isUp) {
          slideUp(containerSearchEpisode)
        } else {
          slideDown(containerSearchEpisode)
        }
      }
    }
  }

  private fun slideUp(view: View) {
    // Posting runs the block after pending layout, so view.height is the laid-out height rather
    // than 0.
    view.post {
      // 애니메이션할 높이값 계산
      val animation = ValueAnimator.ofInt(view.height, 0).apply {
        addUpdateListener { valueAnimator ->
          val value = valueAnimator.animatedValue as Int
          // On the final frame the value is 0. The view is hidden instead of set to height 0, and
          // WRAP_CONTENT is restored so a later slideDown measures the view's natural height.
          if (value > 0) {
            view.layoutParams = view.layoutParams.apply { height = value }
          } else {
            view.visibility = View.GONE
            view.layoutParams = view.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
          }
        }
      }
      animation.duration = 300L
      animation.start()
    }
  }

  private fun slideDown(view: View) {
    // Height 1 keeps the section from showing at full size for a frame before the animation
    // starts.
    view.visibility = View.VISIBLE
    // 임시로 Height 1로 설정
    view.layoutParams = view.layoutParams.apply { height = 1 }
    // 애니메이션할 높이값 계산
    val widthSpec = View.MeasureSpec.makeMeasureSpec(Resources.getSystem().displayMetrics.widthPixels, View.MeasureSpec.EXACTLY)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    view.measure(widthSpec, heightSpec)

    val measuredHeight = view.measuredHeight

    val animation = ValueAnimator.ofInt(1, measuredHeight).apply {
      addUpdateListener { valueAnimator ->
        val value = valueAnimator.animatedValue as Int
        // On the last frame the value equals measuredHeight, so the height goes back to
        // WRAP_CONTENT and can follow later content changes.
        if (measuredHeight > value) {
          view.layoutParams = view.layoutParams.apply { height = value }
        } else {
          view.layoutParams = view.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }
      }
    }
    animation.duration = 300L
    animation.start()
  }

}

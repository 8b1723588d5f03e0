/*
 * Hosts the main screen: a ViewPager2 of channel tabs (on-air channels plus one podcast tab), two
 * bottom-sheet content panels, a player area whose child fragment is swapped by on-air state, and
 * a banner ad. LiveData from the shared view models (onAirList, currentOnAirInfo, tabPosition,
 * currentTabPosition, mediaItems) moves the pager, and each page selection goes back into those
 * view models as the current position, the on-air update and the clicked media item. onCreateView
 * inflates the binding, adds the child fragments and registers observers. onViewCreated then
 * measures the bars, builds the bottom-sheet behaviors, creates the ad manager and only after that
 * attaches the adapter, because the page callback uses the ad manager. The two sheets copy each
 * other's expanded or collapsed state, so switching between the on-air and podcast tabs keeps the
 * sheet where it was, and their heights are recomputed after toolbar layout, ad load and
 * configuration changes.
 */
package com.zalraren.mini.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.zalraren.mini.R
import com.zalraren.mini.data.MainInfo
import com.zalraren.mini.databinding.FragmentMainBinding
import com.zalraren.mini.player.media.Channel
import com.zalraren.mini.player.onair.OnAirPlayerManager
import com.zalraren.mini.ui.my.MyActivity
import com.zalraren.mini.ui.my.MyAdapter
import com.zalraren.mini.ui.onair.CONTENT_TAB_SONG
import com.zalraren.mini.ui.onair.ContentFragment
import com.zalraren.mini.ui.onair.ContentFragmentViewModel
import com.zalraren.mini.ui.player.OnAirPlayerFragment
import com.zalraren.mini.ui.player.PlayerFragmentSwitcher
import com.zalraren.mini.ui.player.PodcastPlayerFragment
import com.zalraren.mini.ui.podcast.PodcastContentFragment
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.Log.NetThruLogger
import com.zalraren.mini.utils.ToolbarUtils
import com.zalraren.mini.utils.getSystemBarHeight
import com.zalraren.mini.utils.ad.BannerAdCallback
import com.zalraren.mini.utils.ad.BannerAdManager
import com.zalraren.mini.utils.liveData.observeOnce
import kotlinx.coroutines.launch

/**
 * Also acts as the click listener for the layout, since onCreateView sets the binding's listener
 * variable to this fragment.
 */
class MainFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView and read through the binding getter, which throws while this is still
     * null.
     */
    private var _binding: FragmentMainBinding? = null
    /**
     * Assigned in initBannerAd during onViewCreated; setUpAdapter runs after it, so
     * pageChangeCallback never sees it uninitialized.
     */
    private lateinit var bannerAdManager: BannerAdManager

    private lateinit var mainTabAdapter: MainTabAdapter

    /**
     * Activity-scoped, so every fragment of the same activity shares this instance and its
     * LiveData.
     */
    private val viewModel: MainViewModel by activityViewModels {
        InjectorUtils.provideMainViewModel(requireActivity().application)
    }

    private val contentFragmentViewModel: ContentFragmentViewModel by activityViewModels {
        InjectorUtils.provideContentFragmentViewModel(requireContext())
    }

    /**
     * Fragment-scoped; the factory reads mediaId, which the init block has already set by the time
     * this lazy delegate is first read.
     */
    internal val mainFragmentViewModel: MainFragmentViewModel by viewModels {
        InjectorUtils.provideMainFragmentViewModel(requireContext(), mediaId)
    }

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels {
        InjectorUtils.provideMainActivityViewModel(requireActivity())
    }

    private var mediaId: String

    /**
     * Last measured height of the banner container; it stays null until the first ad has loaded
     * and laid out, and lets a reload with the same height skip the recalculation.
     */
    var bannerAdHeight: Int? = null

    init {
        mediaId = "/"
    }

    /**
     * Last on-air info seen; mainInfosObserver compares its position and bid against each new
     * list.
     */
    private var currentInfo: MainInfo? = null

    /**
     * Both behaviors are rebuilt by applyContentFragmentBehavior on view setup and on every
     * configuration change.
     */
    private lateinit var podcastBehavior: BottomSheetBehavior<FrameLayout>
    private lateinit var onAirBehavior: BottomSheetBehavior<FrameLayout>

    private var statusBarHeight: Int = 0
    private var systemBarHeight: Int = 0
    /**
     * Peek height shared by both sheets; it also offsets the notice, guest corner and podcast
     * margins in updateContentHeight.
     */
    private var mPeekHeight: Int = 0
    private var toolbarHeight: Int = 0
    /**
     * Makes the first page selection skip the banner load; every later selection reloads the ad.
     */
    private var skipInitialAdLoad: Boolean = true


    /**
     * Holds the content fragment instance last created by initFragment; currentOnAirInfoObserver
     * calls initFragment again while it is null or detached.
     */
    private var onAirContentFragment: Fragment? = null
    private var podcastContentFragment: Fragment? = null
    /**
     * Public player references handed to PlayerFragmentSwitcher both in initFragment and whenever
     * isOnAir changes.
     */
    var onAirPlayerFragment: Fragment? = null
    var podCastPlayerFragment: Fragment? = null


    private val onGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // onGlobalLayout is called multiple times.
                // To make it called only once, remove listener here.
                binding.containerToolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Runs after the toolbar container's first layout, so the measured heights that
                // updateContentHeight subtracts are available.
                updateContentHeight()
            }
        }

    private val pageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.setCurrentPosition(binding.viewPagerMain.currentItem)
                viewModel.loadNotice()
                val mediaItems = mainFragmentViewModel.mediaItems.value
                // mediaItems is indexed only when it has more entries than position; for example,
                // 3 items and position 3 give null, and no media click or on-air update happens.
                val selectableItems =
                    if ((mediaItems?.size ?: 0) > position) {
                        mediaItems
                    } else {
                        null
                    }
                selectableItems?.let { items ->
                    viewModel.updateCurrentOnAir(position)
                    MyLog.print("[update time test]", "mediaItemClicked3 -> ${items[position]}")
                    mainActivityViewModel.mediaItemClicked(items[position])
                }
                contentFragmentViewModel.clearMiniMessage()
                // The podcast tab is the page whose index equals Channel.Podcast.PODCAST.position;
                // every other index is treated as an on-air channel.
                viewModel.updatePodcastViewVisibility(position == Channel.Podcast.PODCAST.position)
                updateVisibility(position == Channel.Podcast.PODCAST.position)
                if(skipInitialAdLoad) {
                    skipInitialAdLoad = false
                } else {
                    bannerAdManager.loadAd()
                }
            }
        }

    /**
     * With a known currentInfo, the same position in the new list is checked: a changed bid adopts
     * the new entry and pushes it to the on-air and content view models, an unchanged bid requests
     * a content refresh unless the podcast tab is showing, and a list too short for that position
     * still triggers an on-air update for it. For example, a last bid of A at position 2 and a new
     * entry at 2 with bid B selects the new entry.
     */
    private val mainInfosObserver = Observer<List<MainInfo>> { mainInfos ->
        currentInfo?.let { lastInfo ->
            val lastPosition = lastInfo.position
            val lastBid = lastInfo.bid
            try {
                val currentInfo = mainInfos[lastPosition]
                if (currentInfo.bid != lastBid) {
                    this.currentInfo = currentInfo
                    viewModel.updateCurrentOnAir(true, lastPosition)
                    contentFragmentViewModel.setOnAirData(mainInfos[lastPosition])
                } else {
                    if (binding.viewPagerMain.currentItem != Channel.Podcast.PODCAST.position) {
                        MyLog.print("mainInfosObserver", "리프레시 포지션")
                        viewModel.refreshContent.postValue(true)
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
                viewModel.updateCurrentOnAir(true, lastPosition)
            }
        }

        // Restores the saved tab only while the player manager's flag is unset, then sets the flag
        // so later list emissions don't move the tab again; exceptions are printed and swallowed.
        try {
            OnAirPlayerManager.getInstance().let {
                if (!it.isSetSavedTabPosition()) {
                    MyLog.print("[pager test]", "1 lastPosition: ${viewModel.getLastPosition()}")
                    val lastPosition = viewModel.getLastPosition()
                    viewModel.updateCurrentOnAir(lastPosition)
                    it.setSavedTabPositionTabPosition(true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Registered with observeForever in observe and removed in onDestroy, so it is not tied to the
     * view lifecycle.
     */
    private val currentOnAirInfoObserver = Observer<MainInfo> { mainInfo ->
        currentInfo = mainInfo
        if (mainInfo != null) {
            // The pager is moved only when both the saved last position and the page currently
            // shown are on-air tabs, so a podcast tab is never left automatically.
            if (viewModel.getLastPosition() != Channel.Podcast.PODCAST.position) {
                if (binding.viewPagerMain.currentItem != Channel.Podcast.PODCAST.position) {
                    // Scroll only if current tab is on-air.
                    binding.viewPagerMain.currentItem = mainInfo.position
                    viewModel.saveLastPosition(mainInfo.position)
                    // A missing or detached content fragment is rebuilt through initFragment,
                    // whose tag checks prevent duplicate adds; otherwise only the data is pushed.
                    if (onAirContentFragment == null || onAirContentFragment!!.isDetached) {
                        initFragment()
                    } else {
                        contentFragmentViewModel.setOnAirData(mainInfo)
                    }
                    MyLog.print("currentOnAirInfoObserver", "리프레시 올")
                }
            }
        }
    }

    /**
     * Unlike currentTabObserver this applies on the podcast tab too; the check skips a position
     * already shown.
     */
    private val currentTabForceChangeObserver = Observer<Int> { position ->
        if (position != binding.viewPagerMain.currentItem) {
            binding.viewPagerMain.currentItem = position
        }
    }

    private val currentTabObserver = Observer<Int> { position ->
        if (binding.viewPagerMain.currentItem != Channel.Podcast.PODCAST.position) {
            // Change tab only if current tab is on-air.
            binding.viewPagerMain.currentItem = position
            // Log event is "선곡표" when the content tab is the song tab, otherwise, including when
            // unset, "mini메시지".
            val eventType =
                contentFragmentViewModel.tabPosition.value?.let { viewPagerPosition ->
                    if (viewPagerPosition == CONTENT_TAB_SONG) "선곡표"
                    else "mini메시지"
                } ?: "mini메시지"
            // The log carries the new channel position and is sent only when the tab changed from
            // an on-air page.
            NetThruLogger.sendOnAirLog(position, eventType)
        }
    }

    /**
     * Any access before onCreateView, or while _binding is null, throws IllegalArgumentException.
     */
    private val binding: FragmentMainBinding
        get() = _binding ?: throw IllegalArgumentException("Required value was null.")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false)
        binding.run {
            lifecycleOwner = viewLifecycleOwner
            listener = this@MainFragment
            viewModel = this@MainFragment.viewModel
        }
        // Child fragments are added only on a fresh start; after a restore the fields stay null
        // until currentOnAirInfoObserver calls initFragment.
        if (savedInstanceState == null) initFragment()
        observe()
        return binding.root
    }

    /**
     * Order matters: initView creates the behaviors that the sheet callbacks use, and initBannerAd
     * must precede setUpAdapter because the page callback calls the ad manager.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initBannerAd()
        setUpAdapter()
    }

    /**
     * Peek heights are recomputed from the new display height, and a one-shot layout listener
     * resizes the sheets once the new layout exists.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyContentFragmentBehavior()
        binding.containerMain.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Recalculate the content height once, after the next layout.
                view.removeOnLayoutChangeListener(this)
                updateContentHeight()
            }
        })
    }

    /**
     * Each resume pushes the shown page back to the view model and re-applies the status-bar top
     * margin to the toolbar before refreshing the on-air info for that page.
     */
    override fun onResume() {
        super.onResume()
        viewModel.setCurrentPosition(binding.viewPagerMain.currentItem)
        val params = binding.toolbarMain.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = ToolbarUtils.getStatusBarHeight(requireActivity())
        binding.toolbarMain.layoutParams = params
        viewModel.updateCurrentOnAir(false, binding.viewPagerMain.currentItem)
    }

    /**
     * Peek height is 40 percent of the display height minus the status bar; with a 2000 px display
     * and a 60 px status bar it is 800 - 60 = 740.
     */
    private fun applyContentFragmentBehavior() {
        mPeekHeight = (getDisplayHeight() * 0.4).toInt() - statusBarHeight
        onAirBehavior = BottomSheetBehavior.from(binding.contentOnair).apply {
            peekHeight = mPeekHeight
        }
        podcastBehavior = BottomSheetBehavior.from(binding.contentPodcast).apply {
            peekHeight = mPeekHeight
        }
    }

    private fun initView() {
        toolbarHeight = context?.resources?.getDimension(R.dimen.main_toolbar_height)!!.toInt()
        statusBarHeight = ToolbarUtils.getStatusBarHeight(requireActivity())
        systemBarHeight = getSystemBarHeight(requireActivity())
        applyContentFragmentBehavior()
        binding.containerToolbar.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

        // While the podcast tab is shown, this sheet leads: its expanded or collapsed state is
        // copied to the on-air sheet and its slide drives the fade; dragging and settling states
        // are not copied.
        podcastBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (binding.viewPagerMain.currentItem == Channel.Podcast.PODCAST.position) {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        onAirBehavior.state = newState
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (binding.viewPagerMain.currentItem == Channel.Podcast.PODCAST.position) {
                    setAlpha(slideOffset)
                }
            }
        })

        // Mirror of the podcast callback, active on on-air tabs, so whichever sheet is visible
        // keeps the hidden one in the same state.
        onAirBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (binding.viewPagerMain.currentItem != Channel.Podcast.PODCAST.position) {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        podcastBehavior.state = newState
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (binding.viewPagerMain.currentItem != Channel.Podcast.PODCAST.position) {
                    setAlpha(slideOffset)
                }
            }
        })
    }

    /**
     * On API 30 and above the height is the window bounds minus the status- and navigation-bar
     * insets, counted even while the bars are hidden; a 2400 px window with 80 px top and 120 px
     * bottom insets gives 2200. Older versions use the default display's heightPixels.
     */
    @Suppress("DEPRECATION")
    private fun getDisplayHeight(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager = requireContext().getSystemService(WindowManager::class.java)
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
            )
            val bounds = windowMetrics.bounds
            bounds.height() - insets.top - insets.bottom
        } else {
            val displayMetrics = DisplayMetrics()
            val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
    }

    /**
     * Each loaded ad adds a one-shot layout listener on the banner container; after that layout
     * the height is read, and the content is resized only when it differs from bannerAdHeight.
     */
    private fun initBannerAd() {
        val context = requireContext()
        val bannerAdContainer = binding.bannerContainer.root
        val bannerAdCallback = object : BannerAdCallback {
            override fun onAdLoaded() {
                binding.bannerContainer.root.apply {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            removeOnLayoutChangeListener(this)
                            val height = binding.bannerContainer.root.height
                            bannerAdHeight?.let {
                                if (it == height) {
                                    // Returns from onLayoutChange only; the listener was already
                                    // removed, so an unchanged height ends the work.
                                    return
                                }
                            }
                            bannerAdHeight = height
                            updateContentHeight()
                        }
                    })
                }
            }
        }
        bannerAdManager = BannerAdManager(context, viewLifecycleOwner, bannerAdContainer, bannerAdCallback)
    }

    /**
     * onAirList and currentOnAirInfo use observeForever and stay registered until onDestroy; the
     * other observers here follow the view lifecycle.
     */
    private fun observe() {
        viewModel.onAirList.observeForever(mainInfosObserver)
        viewModel.currentOnAirInfo.observeForever(currentOnAirInfoObserver)
        // The collection runs while the fragment is at least RESUMED, restarts on every resume and
        // is cancelled with the view's scope; a null isOnAir is skipped, so the player is not
        // switched before the state is known.
        viewLifecycleOwner.lifecycleScope.launch {
            this@MainFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mainFragmentViewModel.isOnAir.collect { isOnAir ->
                    if (isOnAir == null) {
                        return@collect
                    }
                    PlayerFragmentSwitcher.switchByOnAirState(
                        childFragmentManager,
                        isOnAir,
                        onAirPlayerFragment,
                        podCastPlayerFragment
                    )
                }
            }
        }
        viewModel.isGuestCornerVisible.run {
            observe(viewLifecycleOwner) { isVisible ->
                MyLog.print(this@MainFragment.javaClass.simpleName, "viewModel.isGuestCornerVisible.observe isVisible = $isVisible")
                this@MainFragment.binding.run {
                    // The guest corner shows only when its flag is set and the podcast view is not
                    // visible; isPodcastViewVisible must already hold a value or the !! throws.
                    containerGuestCorner.visibility = if (isVisible && !this@MainFragment.viewModel.isPodcastViewVisible.value!!) View.VISIBLE else View.GONE
                    if (isVisible) {
                        // Setting isSelected is deferred through post, so it runs on the view's
                        // message queue after this pass.
                        guestCornerContent.post {
                            guestCornerContent.isSelected = true
                        }
                    }
                }
            }
        }
    }

    private fun setUpAdapter() {
        mainTabAdapter = MainTabAdapter(this@MainFragment)
        binding.viewPagerMain.adapter = mainTabAdapter
        binding.viewPagerMain.registerOnPageChangeCallback(pageChangeCallback)
        // Two mediators drive the same pager: the dot strip shows untitled tabs, while the main
        // strip is titled by the on-air channel name, and any position without one is named after
        // the podcast channel.
        TabLayoutMediator(binding.tabLayoutDot, binding.viewPagerMain) { _, _ ->
        }.attach()
        TabLayoutMediator(binding.tabLayoutMain, binding.viewPagerMain) { tab, position ->
            tab.text = Channel.OnAir.searchByPosition(position)?.channelName ?: Channel.Podcast.PODCAST.channelName
        }.attach()
        // Waits until mediaItems has more entries than there are on-air channels, for example 5
        // items with 4 channels, then starts the item at the saved last position, with both
        // branches indexing by that position.
        mainFragmentViewModel.mediaItems.run {
            observe(viewLifecycleOwner, { mediaItems ->
                MyLog.print("[pager test]", "2 lastPosition: ${viewModel.getLastPosition()}")
                val lastPosition = viewModel.getLastPosition()
                if (mediaItems.size > Channel.OnAir.entries.size) {
                    if (lastPosition == Channel.Podcast.PODCAST.position) {
                        MyLog.print("[update time test]", "mediaItemClicked1 -> ${mediaItems[viewModel.getLastPosition()]}")
                        mainActivityViewModel.selectMediaItemToStart(mediaItems[viewModel.getLastPosition()])
                    } else {
                        MyLog.print("[update time test]", "mediaItemClicked2 -> ${mediaItems[lastPosition].title}")
                        mainActivityViewModel.selectMediaItemToStart(mediaItems[lastPosition])
                    }
                    // Removes every observer this view owner has on mediaItems, which makes the
                    // start-up selection run once.
                    mainFragmentViewModel.mediaItems.removeObservers(viewLifecycleOwner)
                }
            })
        }
        // Registered forever and removed in onDestroy, unlike currentTabPosition below, which ends
        // with the view.
        mainFragmentViewModel.tabPosition.observeForever(currentTabObserver)
        viewModel.currentTabPosition.observe(viewLifecycleOwner, currentTabForceChangeObserver)
    }

    /**
     * Adds the on-air content, podcast content and both player fragments under fixed tags,
     * skipping each tag that is already present. commitNow makes each add synchronous, so the
     * following findFragmentByTag calls see it. The player fields prefer the fragment already
     * registered under the tag over the fresh one.
     */
    private fun initFragment() {
        val onAirContentFragmentInner = ContentFragment.newInstance(false)
        if (childFragmentManager.findFragmentByTag("ONAIR_CONTENT") == null) {
            childFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(
                    R.id.content_onair,
                    onAirContentFragmentInner,
                    "ONAIR_CONTENT"
                )
                .commitNow()
        }

        onAirContentFragment = onAirContentFragmentInner

        PodcastContentFragment().let { fragment ->
            if (childFragmentManager.findFragmentByTag("PODCAST_CONTENT") == null) {
                childFragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .add(
                        R.id.content_podcast,
                        fragment,
                        "PODCAST_CONTENT"
                    )
                    .commitNow()
            }
            podcastContentFragment = fragment

            val onAirPlayer = OnAirPlayerFragment.newInstance()
            if (childFragmentManager.findFragmentByTag("ONAIR_PLAYER") == null) {
                childFragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .add(
                        R.id.view_player,
                        onAirPlayer,
                        "ONAIR_PLAYER"
                    )
                    .commitNow()
            }
            onAirPlayerFragment = childFragmentManager.findFragmentByTag("ONAIR_PLAYER") ?: onAirPlayer

            val podcastPlayer = PodcastPlayerFragment.newInstance()
            if (childFragmentManager.findFragmentByTag("PODCAST_PLAYER") == null) {
                childFragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .add(
                        R.id.view_player,
                        podcastPlayer,
                        "PODCAST_PLAYER"
                    )
                    .commitNow()
            }
            podCastPlayerFragment = childFragmentManager.findFragmentByTag("PODCAST_PLAYER") ?: podcastPlayer

            // The player area starts in the on-air state; the isOnAir collector in observe
            // switches it later.
            PlayerFragmentSwitcher.switchByOnAirState(
                childFragmentManager,
                true,
                onAirPlayerFragment,
                podCastPlayerFragment
            )
        }
    }

    /**
     * Both sheets get the container height minus banner, tab bar and status bar; for example 2000
     * - 150 - 100 - 60 gives 1690 px. The notice, guest corner and podcast margins are then set to
     * the peek height plus a dimension, which keeps them above the collapsed sheet. isAdded guards
     * the layout callbacks that call this after the fragment has left its host.
     */
    internal fun updateContentHeight() {
        if (isAdded) {
            val totalContentHeight =
                binding.containerMain.measuredHeight -
                        binding.bannerContainer.root.height -
                        binding.containerTab.measuredHeight -
                        statusBarHeight

            with(binding.contentOnair) {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.height = totalContentHeight
                layoutParams = params
            }
            with(binding.contentPodcast) {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.height = totalContentHeight
                layoutParams = params
            }
            val noticeMarginBottom = resources.getDimension(R.dimen.notice_margin_bottom).toInt()
            with(binding.containerNotice) {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = mPeekHeight + noticeMarginBottom
                layoutParams = params
            }
            val guestCornerMarginBottom = resources.getDimension(R.dimen.notice_margin_bottom).toInt()
            with(binding.containerGuestCorner) {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = mPeekHeight + guestCornerMarginBottom
                layoutParams = params
            }
            val podcastMarginBottom = resources.getDimension(R.dimen.podcast_content_margin_bottom).toInt()
            with(binding.containerPodcast) {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = mPeekHeight + podcastMarginBottom
                layoutParams = params
            }
        }
    }

    /**
     * Exactly one content sheet is visible at a time, and the guest corner text is hidden on the
     * podcast tab.
     */
    private fun updateVisibility(isPodcast: Boolean) {
        if (isPodcast) {
            binding.guestCornerContent.visibility = View.GONE
        } else {
            binding.guestCornerContent.visibility = View.VISIBLE
        }
        binding.contentPodcast.visibility = if (isPodcast) View.VISIBLE else View.GONE
        binding.contentOnair.visibility = if (!isPodcast) View.VISIBLE else View.GONE
    }

    /**
     * The offset runs from 0 when the sheet is collapsed to 1 when it is expanded; toolbar and
     * pager fade out as the dot tabs fade in, and the toolbar container moves up. With a 120 px
     * toolbar and an offset of 0.5, the alphas are 0.5 and y is -60.
     */
    private fun setAlpha(offset: Float) {
        binding.toolbarMain.alpha = (1 - offset)
        binding.tabLayoutDot.alpha = offset
        binding.viewPagerMain.alpha = (1 - offset)
        binding.containerToolbar.y = - (toolbarHeight * offset)
    }

    /**
     * On-air content gets the login state through the shared content view model, while podcast
     * content is told directly; a fragment that isn't found under its tag is skipped.
     */
    fun updateLogin(isLogin: Boolean) {
        val onAirContent = childFragmentManager.findFragmentByTag("ONAIR_CONTENT")
        val podcastContent = childFragmentManager.findFragmentByTag("PODCAST_CONTENT")
        if (onAirContent is ContentFragment) {
            contentFragmentViewModel.setLoginState(isLogin)
        }
        if (podcastContent is PodcastContentFragment) {
            podcastContent.updateLogin(isLogin)
        }
    }

    //region OnClick Listener
    private val myActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // For these result codes on an on-air tab, that tab's channel is played again
                // once onAirLoaded next emits; a position with no channel falls back to STFM.
                Activity.RESULT_CANCELED, Activity.RESULT_FIRST_USER -> {
                    // The position is read when the result arrives, not when onAirLoaded later
                    // emits, so the tab shown on return decides the channel.
                    val position = binding.viewPagerMain.currentItem
                    if (position != Channel.Podcast.PODCAST.position) {
                        mainActivityViewModel.onAirLoaded.observeOnce {
                            val channel = Channel.OnAir.searchByPosition(position)?.channelCode ?: Channel.OnAir.STFM.channelCode
                            mainActivityViewModel.playMedia(channel, false)
                        }
                    }

                }
            }
    }

    /**
     * Both the podcast container and the my button open MyActivity through myActivityLauncher at
     * the listen-episode position, so its result handler runs on return.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.container_podcast,
            R.id.my_btn -> {
                myActivityLauncher.launch(
                    MyActivity.getIntent(requireContext(), MyAdapter.POSITION_LISTEN_EPISODE)
                )
            }
            R.id.menu_btn -> {
                viewModel.setIsDrawerOpen(true)
            }
            R.id.notice_content -> {
                viewModel.getNoticeLiveData().value?.let {
                    // A notice without a URL does nothing; otherwise the URL is opened with
                    // ACTION_VIEW.
                    if (!it.noticeUrl.isNullOrEmpty()) {
                        ActivityUtils.startActivityWithAction(
                            context,
                            Intent.ACTION_VIEW,
                            it.noticeUrl
                        )
                    }
                }
            }
        }
    }
    //endregion

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observers registered with observeForever in observe and setUpAdapter, which
        // no lifecycle owner would remove, and unregisters the page callback.
        mainFragmentViewModel.tabPosition.removeObserver(currentTabObserver)
        binding.viewPagerMain.unregisterOnPageChangeCallback(pageChangeCallback)
        viewModel.onAirList.removeObserver(mainInfosObserver)
        viewModel.currentOnAirInfo.removeObserver(currentOnAirInfoObserver)
    }
}

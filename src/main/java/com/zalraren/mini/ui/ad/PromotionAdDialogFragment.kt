/*
 * Shows a full-screen popup that stacks a banner ad above a paged carousel of promotion images,
 * and lets the user step through them one frame at a time. onViewCreated binds the ad through
 * PopupBannerAdManager and builds the promotion pager, stores whether each is usable in hasAd and
 * hasPromotion, then shows the first usable Frame. The back key, the close button and taps on the
 * root each call showNextFrameOrDismiss, which either slides the current frame away to reveal the
 * next or slides the whole popup down and dismisses. The pager fakes endless looping with a huge
 * item count and auto-scrolls from a coroutine, and root layout changes resize both containers on
 * large screens.
 */
package com.zalraren.mini.ui.ad

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.doOnNextLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zalraren.mini.R
import com.zalraren.mini.data.model.Promotion
import com.zalraren.mini.databinding.FragmentPromotionAdDialogBinding
import com.zalraren.mini.databinding.ItemPromotionPageBinding
import com.zalraren.mini.ui.main.MainViewModel
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.EdgeToEdgeManager
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.ad.PopupBannerAdManager
import com.zalraren.mini.utils.adapter.setCurrentItemWithDuration
import com.zalraren.mini.utils.dpToPx
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Created by the companion show functions, which put the list into arguments. With no arguments,
 * promotions is empty, and without an ad the dialog dismisses itself as soon as its view is
 * created.
 */
class PromotionAdDialogFragment : DialogFragment() {

    private var _binding: FragmentPromotionAdDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and throws outside that window. Posted
     * runnables, animation end actions and the auto-scroll loop therefore test _binding or isAdded
     * before they touch views.
     */
    private val binding get() = _binding!!

    /**
     * Computed once, on first use in bindPromotion. The list key is read first. If it is null or
     * empty, the single-item key is tried and wrapped in a list, and otherwise the result is
     * empty. The API 33 branch uses the type-checked getters.
     */
    private val promotions: List<Promotion> by lazy {
        arguments?.let { args ->
            val promotionList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArrayList(ARG_PROMOTIONS, Promotion::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList<Promotion>(ARG_PROMOTIONS)
            }

            promotionList?.takeIf { it.isNotEmpty() }
                ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getParcelable(ARG_PROMOTION, Promotion::class.java)?.let(::listOf)
                } else {
                    @Suppress("DEPRECATION")
                    (args.getParcelable<Parcelable>(ARG_PROMOTION) as? Promotion)?.let(::listOf)
                }
                ?: emptyList()
        }.orEmpty()
    }
    /**
     * The promotions that have a non-empty image. This list drives the page count, the indicator
     * text and whether auto-scroll runs at all.
     */
    private var promotionItems: List<Promotion> = emptyList()

    // 프레임 및 상태 관리
    private enum class Frame {
        // Declaration order is display order. nextOrNull steps by ordinal + 1, and
        // applyFrameVisibility shows every available frame whose ordinal is at or below the
        // current one, so reordering these entries changes the flow.
        AD,          // 배너 광고 (가장 상위)
        PROMOTION    // 프로모션 이미지 (그 다음)
    }

    /**
     * The frame chosen at start. handleFrameTransition slides this one in from below, and every
     * later frame is revealed by sliding the previous frame out.
     */
    private var firstFrame: Frame? = null
    /**
     * Stays null until onViewCreated finds an available frame. While it is null,
     * showNextFrameOrDismiss goes straight to dismissal.
     */
    private var currentFrame: Frame? = null
    private var promotionPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var autoScrollJob: Job? = null
    private var rootLayoutChangeListener: View.OnLayoutChangeListener? = null

    // 데이터 및 초기 표시 가능 여부
    private var hasAd: Boolean = false           // 애니메이션 전 실제 배너 광고 사용 가능 여부
    private var hasPromotion: Boolean = false    // 애니메이션 전 실제 프로모션 데이터 사용 가능 여부
    /**
     * Set while the slide-down dismissal runs. A second dismiss request during that animation
     * dismisses at once instead of starting another animation.
     */
    private var isDismissAnimating: Boolean = false
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame and a custom theme. The window itself is made full-size and transparent in
        // onStart.
        setStyle(STYLE_NO_FRAME, R.style.Theme_NativeDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // ComponentDialog routes back presses through its dispatcher, tied to this fragment's
        // lifecycle. Other dialogs use a key listener that consumes only KEY_UP, so one press
        // advances exactly one frame.
        if (dialog is ComponentDialog) {
            dialog.onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        showNextFrameOrDismiss()
                    }
                }
            )
        } else {
            dialog.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    showNextFrameOrDismiss()
                    true
                } else false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPromotionAdDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeBtn.setOnClickListener { showNextFrameOrDismiss() }
        // A tap on the root outside the frames advances or dismisses, just like the close button.
        binding.promotionAdRootContainer.setOnClickListener { showNextFrameOrDismiss() }
        binding.promotionContainer.setOnClickListener {
            // 상단 이미지 탭. 추가 닫힘 방지.
        }

        // 배너 광고 컨테이너 준비 및 로드 여부 확인
        EdgeToEdgeManager.applyBottomNavigationBarInset(binding.root)
        // True only if an ad was ready and could be attached to the container at this moment.
        // Readiness can lapse later, which is why isFrameAvailable checks it again.
        hasAd = PopupBannerAdManager.isAdReady() &&
            PopupBannerAdManager.bindAdToContainer(binding.bannerAdNativeContainer)

        // adCardview에 상단 라운드 아웃라인 적용
        if (hasAd) {
            // Posted, so the outline work starts only after this setup returns.
            // applyTopRoundedOutline posts again and also refreshes the outline after layout.
            binding.bannerAdNativeContainer.post {
                applyTopRoundedOutline(binding.adCardview)
            }
        }

        // Must run before getInitialFrame, because hasPromotion decides whether the PROMOTION
        // frame is available.
        hasPromotion = bindPromotion()

        MyLog.print("hyomk AD Banner Ad = $hasAd | Promotion : $hasPromotion")

        // 애니메이션 초기 표시 프레임 선택
        val initialFrame = getInitialFrame()
        // Recorded so the first frame shown gets the slide-in animation.
        firstFrame = initialFrame

        if (initialFrame != null) {
            currentFrame = initialFrame
            showFrame(initialFrame)
        } else {
            // Neither an ad nor an image-bearing promotion exists, so the dialog closes with no
            // animation.
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()

        // The window is sized to match its parent, given a transparent background and zero dim, so
        // only the layout's own views draw over the activity.
        dialog?.window?.let { window ->
            EdgeToEdgeManager.applyDialogEdgeToEdge(window)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0f)
        }
        // Runs on every onStart. It replaces any earlier persistent listener so listeners do not
        // pile up across stops and starts.
        observeRootSizeChanges()

        // Re-validate the current frame after the dialog becomes visible.
        currentFrame?.let { frame ->
            if (!isFrameAvailable(frame)) {
                // The ad may have stopped being ready between view creation and start. In that
                // case the popup moves on to the promotion frame or dismisses.
                showNextFrameOrDismiss()
            }
        }
    }

    private fun observeRootSizeChanges() {
        binding.root.requestApplyInsets()

        val root = binding.root
        // A root that is already measured is sized immediately. Otherwise a one-shot listener
        // removes itself after the first layout and sizes from the measured root.
        if (root.isLaidOut && !root.isLayoutRequested) {
            applyBannerContentSize(root.width, root.height)
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    applyBannerContentSize(view.width, view.height)
                }
            })
        }

        rootLayoutChangeListener?.let(binding.root::removeOnLayoutChangeListener)
        // The persistent listener ignores zero sizes and unchanged sizes, so only real size
        // changes, such as rotation or a window resize, trigger a resize. Changing the child
        // containers' params does not change the root's size, so it does not loop.
        val listener = View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val width = right - left
            val height = bottom - top
            val oldWidth = oldRight - oldLeft
            val oldHeight = oldBottom - oldTop

            if (width <= 0 || height <= 0 || (width == oldWidth && height == oldHeight)) return@OnLayoutChangeListener
            applyBannerContentSize(width, height)
        }
        rootLayoutChangeListener = listener
        binding.root.addOnLayoutChangeListener(listener)
    }

    private fun applyBannerContentSize(rootWidth: Int, rootHeight: Int) {
        // Skips zero or negative sizes and detached fragments, since neither can produce a
        // meaningful content height.
        if (!isAdded || _binding == null || rootWidth <= 0 || rootHeight <= 0) return

        // Posted so the params change happens after the layout pass that reported the size.
        // isAdded is checked again because the fragment may detach before the runnable runs.
        binding.root.post {
            if (!isAdded) return@post

            // A smallest width of 600dp or more selects the large-screen sizing.
            val isLargeScreen = resources.configuration.smallestScreenWidthDp >= 600
            val promotionLayoutParams = binding.promotionContainer.layoutParams
            val adLayoutParams = binding.adContainer.layoutParams

            if (isLargeScreen) {
                promotionLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                adLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // Height is the smaller of width divided by 1.5 and 55% of the root height. For a
                // 1600x1000 px root, ceil(1066.67) = 1067 and floor(550.0) = 550, so both
                // containers get a height of 550.
                val contentWidth = ceil(rootWidth / 1.5).toInt()
                val maxContentHeight = floor(rootHeight * PROMOTION_MAX_HEIGHT_RATIO).toInt()
                val contentHeight = minOf(contentWidth, maxContentHeight)
                applyContentHeight(promotionLayoutParams, adLayoutParams, contentHeight)
            } else {
                promotionLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // On smaller screens the ad width and both heights are set to 0. This also clears
                // any height left from an earlier large-screen pass.
                adLayoutParams.width = 0
                applyContentHeight(promotionLayoutParams, adLayoutParams, 0)
            }

            // The params are reassigned rather than only mutated, because assigning layoutParams
            // requests a new layout.
            binding.promotionContainer.layoutParams = promotionLayoutParams
            binding.adContainer.layoutParams = adLayoutParams
        }
    }

    /**
     * Gives both containers the same height so the ad and promotion frames cover the same area.
     */
    private fun applyContentHeight(
        promotionLayoutParams: ViewGroup.LayoutParams,
        adLayoutParams: ViewGroup.LayoutParams,
        contentHeight: Int
    ) {
        promotionLayoutParams.height = contentHeight
        adLayoutParams.height = contentHeight
    }

    /**
     * Keeps the view's own outline when it already clips. Otherwise it installs a round rect that
     * reaches past the bottom edge by the radius, so only the top corners stay rounded. For
     * example, 20dp at density 2 gives 40px, and a 300x200 view gets the rect (0, 0, 300, 240)
     * with radius 40.
     */
    private fun applyTopRoundedOutline(view: View, cornerRadiusDp: Int = 20) {
        val applyOutline = {
            val outline = Outline()
            view.outlineProvider.getOutline(view, outline)
            if (!outline.canClip()) {
                val radiusPx = view.context.dpToPx(cornerRadiusDp).toFloat()
                view.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        // 하단을 반경만큼 늘려 상단 모서리만 둥글게 표시
                        outline.setRoundRect(0, 0, view.width, view.height + radiusPx.toInt(), radiusPx)
                    }
                }
                view.clipToOutline = true
                view.invalidateOutline()
            } else {
                view.clipToOutline = true
            }
        }

        // Posted to run after the current pass. A view that is not laid out yet gets its outline
        // refreshed once more after the next layout, so the rect uses the final width and height.
        view.post(applyOutline)

        if (!view.isLaidOut || view.isLayoutRequested) {
            view.doOnNextLayout {
                view.invalidateOutline()
            }
        } else {
            view.invalidateOutline()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A configuration change recreates the dialog, so it is not a real dismissal.
        if (activity?.isChangingConfigurations == true) return
        // hasAd reflects the binding made in onViewCreated, so the ad counts as shown even if the
        // user moved past it quickly.
        if (hasAd) {
            PopupBannerAdManager.markAdShown()
        }
        // Sent on every real dismissal, with an empty bundle.
        parentFragmentManager.setFragmentResult(RESULT_KEY_DISMISSED, bundleOf())
    }

    override fun onDestroyView() {
        // Both calls need the views, so they run before _binding is cleared. Clearing the pager
        // also cancels auto-scroll.
        clearPromotionPager()
        PopupBannerAdManager.unbindAdFromParent()

        rootLayoutChangeListener?.let { binding.root.removeOnLayoutChangeListener(it) }
        rootLayoutChangeListener = null
        EdgeToEdgeManager.clearWindowInsetsListener(binding.root)
        // After this, posted work and the auto-scroll loop see the null binding and stop.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // If the ad lapsed while the app was in the background and the AD frame is on screen, the
        // whole dialog closes. Unlike onStart, it does not advance to the promotion frame.
        if (hasAd && currentFrame == Frame.AD && !PopupBannerAdManager.isAdReady()) {
            dismissAllowingStateLoss()
        }
        if (hasPromotion && currentFrame == Frame.PROMOTION) {
            // Resumes the scrolling that onPause stopped, but only while the promotion frame is
            // current.
            startAutoScroll()
        }
    }

    override fun onPause() {
        super.onPause()
        stopAutoScroll()
    }

    /**
     * Slides popupBannerLayout down by its own height, then dismisses. It dismisses immediately
     * when an animation is already running, when the view is gone, or when the layout has not been
     * measured yet.
     */
    private fun dismissWithSlideDown() {
        if (isDismissAnimating || _binding == null) {
            dismissAllowingStateLoss()
            return
        }

        val targetView = binding.popupBannerLayout
        if (targetView.height <= 0) {
            dismissAllowingStateLoss()
            return
        }

        isDismissAnimating = true
        targetView.animate()
            .translationY(targetView.height.toFloat())
            .setDuration(SLIDE_DURATION)
            .withEndAction {
                isDismissAnimating = false
                // The fragment may have been removed during the 240 ms slide, and dismissing it
                // then is skipped.
                if (isAdded) {
                    dismissAllowingStateLoss()
                }
            }
            .start()
    }

    /* ==================== 프레임 흐름 ==================== */

    private fun showNextFrameOrDismiss() {
        // From AD this yields PROMOTION if a promotion exists. From PROMOTION, ordinal + 1 is out
        // of range, so the result is null and the popup slides down.
        val nextFrame = currentFrame?.nextOrNull()
        if (nextFrame != null) {
            showFrame(nextFrame)
        } else {
            dismissWithSlideDown()
        }
    }

    private fun getInitialFrame(): Frame? {
        // For example, with no ad but with promotions, AD fails the check and PROMOTION is
        // returned. With neither, the result is null.
        return Frame.entries.firstOrNull(::isFrameAvailable)
    }

    private fun Frame.nextOrNull(): Frame? {
        // Only the next entry in order is tried. If it is unavailable, the result is null rather
        // than a later entry.
        return Frame.entries.getOrNull(ordinal + 1)?.takeIf(::isFrameAvailable)
    }

    private fun isFrameAvailable(frame: Frame): Boolean = when (frame) {
        // Readiness is checked again on each call, because a bound ad can stop being ready after
        // binding.
        Frame.AD -> hasAd && PopupBannerAdManager.isAdReady()
        Frame.PROMOTION -> hasPromotion
    }

    /**
     * The previous frame is saved before it is overwritten, so handleFrameTransition can animate
     * it out.
     */
    private fun showFrame(frame: Frame) {
        val prevFrame = currentFrame
        currentFrame = frame

        prepareFrame(frame)
        handleFrameTransition(prevFrame)
    }

    private fun prepareFrame(frame: Frame) {
        applyFrameVisibility(frame)
        // Unavailable frames are hidden first, and then the target is forced visible regardless of
        // availability.
        frameContainer(frame).isVisible = true

        when (frame) {
            Frame.AD -> {}
            // The "today not show" toggle is reset visually on each entry into the promotion
            // frame. The view model is not called here.
            Frame.PROMOTION -> binding.todayNotShowCheckBox.isSelected = false
        }
    }

    private fun applyFrameVisibility(current: Frame) {
        Frame.entries.forEach { frame ->
            frameContainer(frame).isVisible =
                frame.ordinal <= current.ordinal && isFrameAvailable(frame)
        }
    }

    private fun handleFrameTransition(prevFrame: Frame?) {
        val currentFrame = currentFrame ?: return

        // The first frame animates in from below. Later frames are already visible underneath and
        // appear as the previous frame slides away.
        if (currentFrame == firstFrame) {
            slideIn(frameContainer(currentFrame)) { onFrameReady(currentFrame) }
            return
        }

        prevFrame?.let { prev ->
            val prevView = frameContainer(prev)
            // A hidden previous frame needs no animation, so the new frame is ready immediately.
            if (prevView.isVisible) {
                slideOut(prevView) { onFrameReady(currentFrame) }
            } else {
                prevView.isGone = true
                onFrameReady(currentFrame)
            }
        }
    }

    private fun frameContainer(frame: Frame): View = when (frame) {
        Frame.AD -> binding.adContainer
        Frame.PROMOTION -> binding.promotionContainer
    }

    private fun onFrameReady(frame: Frame) {
        when (frame) {
            Frame.AD -> {
                // After the ad settles, the next frame is made visible behind it, so sliding the
                // ad out reveals content right away.
                val next = frame.nextOrNull()
                if (next != null && isFrameAvailable(next)) {
                    frameContainer(next).isVisible = true
                }
            }
            Frame.PROMOTION -> {
                // The opt-out control appears only once the promotion frame is fully on screen,
                // and auto-scroll starts at the same time.
                binding.todayNotShowContainer.isVisible = true
                startAutoScroll()
            }
        }
    }

    /* ==================== 애니메이션 ==================== */

    private fun slideOut(view: View, onEnd: () -> Unit = {}) {
        // Moves the view down by its own height. At the end it runs onEnd, hides the view and
        // resets its translation, so the view can be shown again from a clean position.
        view.animate()
            .translationY(view.height.toFloat())
            .setDuration(SLIDE_DURATION)
            .withEndAction {
                onEnd()
                view.isGone = true
                view.translationY = 0f
            }
            .start()
    }

    private fun slideIn(view: View, onEnd: () -> Unit = {}) {
        // A view that has not been laid out would report a height of 0, so the slide start is
        // computed after the next layout. Either way, the view starts one height below and
        // animates to 0.
        if (!view.isLaidOut || view.isLayoutRequested) {
            // 레이아웃 완료 시 애니메이션 재시도
            view.doOnNextLayout {
                view.translationY = view.height.toFloat()
                view.animate()
                    .translationY(0f)
                    .setDuration(SLIDE_DURATION)
                    .withEndAction(onEnd)
                    .start()
            }
        } else {
            view.translationY = view.height.toFloat()
            view.animate()
                .translationY(0f)
                .setDuration(SLIDE_DURATION)
                .withEndAction(onEnd)
                .start()
        }
    }

    /* ==================== 프로모션 ==================== */

    private fun bindPromotion(): Boolean {
        promotionItems = promotions.filter { !it.image.isNullOrEmpty() }

        // No usable image means the pager is emptied and hidden, and false makes the PROMOTION
        // frame unavailable.
        if (promotionItems.isEmpty()) {
            clearPromotionPager()
            binding.promotionIndicatorTv.isGone = true
            binding.promotionContainer.isGone = true
            return false
        }

        // Each tap flips the selected state and saves the new value through the view model.
        binding.todayNotShowContainer.setOnClickListener {
            binding.todayNotShowCheckBox.isSelected = !binding.todayNotShowCheckBox.isSelected
            mainViewModel.savePromotionVisibility(binding.todayNotShowCheckBox.isSelected)
        }

        // Clearing first removes any earlier callback and adapter, so rebinding does not register
        // the callback twice.
        clearPromotionPager()
        val isLargeScreen = resources.configuration.smallestScreenWidthDp >= 600

        binding.promotionContainer.isVisible = true
        binding.promotionViewPager.setPageTransformer(
            MarginPageTransformer(requireContext().dpToPx(4))
        )
        // Tapping a page opens its url with ACTION_VIEW. Blank or missing urls are ignored.
        binding.promotionViewPager.adapter = PromotionPagerAdapter(
            items = promotionItems,
            isLargeScreen = isLargeScreen
        ) { promotionItem ->
            val url = promotionItem.url ?: ""
            if (url.isNotBlank()) {
                ActivityUtils.startActivityWithAction(
                    requireContext(),
                    Intent.ACTION_VIEW,
                    url
                )
            }
        }
        // Page selection updates the indicator. Auto-scroll restarts whenever scrolling settles to
        // idle and stops while the user drags.
        promotionPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updatePromotionIndicator(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> startAutoScroll()
                    ViewPager2.SCROLL_STATE_DRAGGING -> stopAutoScroll()
                }
            }
        }.also { callback ->
            binding.promotionViewPager.registerOnPageChangeCallback(callback)
        }

        // With 3 items, Int.MAX_VALUE / 2 = 1073741823, which is exactly 3 × 357913941, so the
        // pager starts at 1073741823. That page maps to item 0 and can be swiped backward almost
        // indefinitely.
        val initialPosition =
            if (promotionItems.size > 1) getInfiniteStartPosition(promotionItems.size) else 0
        binding.promotionViewPager.setCurrentItem(initialPosition, false)
        updatePromotionIndicator(initialPosition)

        return true
    }

    private fun updatePromotionIndicator(position: Int) {
        val itemCount = promotionItems.size
        if (itemCount <= 1) {
            binding.promotionIndicatorTv.isGone = true
            return
        }

        // Maps the looped pager position back to an item. Position 1073741824 with 3 items gives
        // 1, which is shown as "2" of 3.
        val realPosition = position % itemCount
        binding.promotionIndicatorTv.isVisible = true
        binding.promotionIndicatorTv.text = getString(
            R.string.promotion_count,
            realPosition + 1,
            itemCount
        )
    }

    private fun getInfiniteStartPosition(itemCount: Int): Int {
        val middle = Int.MAX_VALUE / 2
        // Rounds the middle down to a multiple of itemCount, so the start page always maps to item
        // 0.
        return middle - (middle % itemCount)
    }

    private fun clearPromotionPager() {
        stopAutoScroll()
        // Auto-scroll is stopped before the binding check, so the job is cancelled even after the
        // view is destroyed.
        if (_binding == null) return
        promotionPageChangeCallback?.let(binding.promotionViewPager::unregisterOnPageChangeCallback)
        promotionPageChangeCallback = null
        binding.promotionViewPager.adapter = null
    }

    private fun startAutoScroll() {
        // A single page has nothing to scroll to. The active-job check matters because every idle
        // scroll state calls this function.
        if (promotionItems.size <= 1) return
        if (autoScrollJob?.isActive == true) return

        // lifecycleScope follows the fragment rather than its view, so each loop pass checks
        // _binding before touching the pager.
        autoScrollJob = lifecycleScope.launch {
            while (_binding != null && promotionItems.size > 1) {
                delay(AUTO_SCROLL_DELAY_MS)
                if (_binding == null || promotionItems.size <= 1) break
                // Advances one page with a 500 ms slide. Because the page count is Int.MAX_VALUE,
                // currentItem + 1 stays in range for about a billion steps from the middle start.
                binding.promotionViewPager.setCurrentItemWithDuration(
                    binding.promotionViewPager.currentItem + 1,
                    AUTO_SCROLL_SLIDE_DURATION_MS
                )
            }
        }
    }

    private fun stopAutoScroll() {
        autoScrollJob?.cancel()
        autoScrollJob = null
    }

    private class PromotionPagerAdapter(
        private val items: List<Promotion>,
        private val isLargeScreen: Boolean,
        private val onItemClick: (Promotion) -> Unit,
    ) : RecyclerView.Adapter<PromotionPagerAdapter.PromotionViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PromotionViewHolder {
            val binding = ItemPromotionPageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PromotionViewHolder(binding, isLargeScreen, onItemClick)
        }

        override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
            // Any adapter position maps onto items by modulo, so every page shows a real
            // promotion.
            holder.bind(items[getRealPosition(position)])
        }

        override fun getItemCount(): Int {
            // Zero or one item returns the real count, which turns off looping. Two or more report
            // Int.MAX_VALUE pages.
            return if (items.size <= 1) items.size else Int.MAX_VALUE
        }

        private fun getRealPosition(position: Int): Int {
            return position % items.size
        }

        override fun onViewRecycled(holder: PromotionViewHolder) {
            super.onViewRecycled(holder)
            // Stops the shimmer and clears the image request, so a late load does not land in a
            // reused holder.
            holder.clear()
        }

        class PromotionViewHolder(
            private val binding: ItemPromotionPageBinding,
            private val isLargeScreen: Boolean,
            private val onItemClick: (Promotion) -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Tied to the image view, so requests follow the lifecycle of the screen that hosts
             * it.
             */
            private val requestManager: RequestManager = Glide.with(binding.promotionImage)

            fun bind(promotionItem: Promotion) {
                binding.promotionImage.contentDescription =
                    itemView.context.getString(
                        R.string.promotion_message,
                        promotionItem.title ?: ""
                    )

                // The shimmer runs until either listener callback reports success or failure.
                binding.promotionShimmerLayout.isVisible = true
                binding.promotionShimmerLayout.startShimmer()

                // A blank or missing url passes null, which clears a click listener left from an
                // earlier bind of this recycled holder.
                itemView.setOnClickListener(
                    promotionItem.url?.takeIf { it.isNotBlank() }?.let {
                        View.OnClickListener { onItemClick(promotionItem) }
                    }
                )

                // Returning false from both callbacks lets Glide still set the loaded image or the
                // error drawable. The callbacks only hide the shimmer.
                requestManager.load(promotionItem.image)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .placeholder(R.color.white_30)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.promotionShimmerLayout.stopShimmer()
                            binding.promotionShimmerLayout.isGone = true
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.promotionShimmerLayout.stopShimmer()
                            binding.promotionShimmerLayout.isGone = true
                            return false
                        }
                    })
                    .error(R.drawable.ic_default_podcast)
                    .into(binding.promotionImage)
            }

            fun clear() {
                binding.promotionShimmerLayout.stopShimmer()
                binding.promotionShimmerLayout.isGone = true
                // Cancels any pending load and frees the image held by this view.
                requestManager.clear(binding.promotionImage)
            }
        }
    }

    companion object {
        /**
         * Also used in show to find an instance that is already added, so only one popup exists
         * per manager.
         */
        const val TAG = "PromotionAdDialog"
        /**
         * Posted on parentFragmentManager with an empty bundle, so listeners there learn that the
         * popup closed for real.
         */
        const val RESULT_KEY_DISMISSED = "promotion_ad_dialog_dismissed"

        private const val ARG_PROMOTION = "arg_promotion"
        private const val ARG_PROMOTIONS = "arg_promotions"
        private const val AUTO_SCROLL_DELAY_MS = 5_000L
        private const val AUTO_SCROLL_SLIDE_DURATION_MS = 500L
        private const val SLIDE_DURATION = 240L

        private const val PROMOTION_MAX_HEIGHT_RATIO = 0.55

        /**
         * A null promotion becomes null, and the list overload turns that into an empty list.
         */
        fun show(fragmentManager: FragmentManager, promotion: Promotion?) {
            show(fragmentManager, promotion?.let(::listOf))
        }

        fun show(fragmentManager: FragmentManager, promotions: List<Promotion>?) {
            // Showing after state is saved would fail a fragment commit, and a popup that is
            // already showing makes this call a no-op.
            if (fragmentManager.isStateSaved) return
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            val dialog = PromotionAdDialogFragment().apply {
                // Only the list key is written. An empty list still creates the dialog, which then
                // shows only the ad or closes itself.
                arguments = bundleOf(
                    ARG_PROMOTIONS to ArrayList(promotions.orEmpty())
                )
            }
            dialog.show(fragmentManager, TAG)
        }
    }
}

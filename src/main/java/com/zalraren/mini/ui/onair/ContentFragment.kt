/*
 * Shows the on-air content area: a three-tab strip over a non-swipeable pager, with a
 * message-input bar and a song-list bar at the bottom, all driven by a ContentFragmentViewModel
 * shared through the activity. Tab selection moves the pager and pushes the position into the view
 * model. The view model's tab position, messages, login state, song and date LiveData then set
 * which bar, buttons and hints are visible. Login state is pushed in at startup and through
 * updateLogin, and the main view model's current on-air info triggers full refreshes. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.zalraren.mini.ui.onair

import android.app.AlertDialog
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zalraren.mini.R
import com.zalraren.mini.data.MainInfo
import com.zalraren.mini.databinding.FragmentOnairContentBinding
import com.zalraren.mini.login.LoginManager
import com.zalraren.mini.ui.login.LoginActivity
import com.zalraren.mini.ui.main.MainViewModel
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.AppUtils
import com.zalraren.mini.utils.DateUtils
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.Log.NetThruLogger
import com.zalraren.mini.view.dialog.OnAirMoreDialog
import com.zalraren.mini.view.dialog.PresentDialog
import com.zalraren.mini.view.dialog.SongDatePicker
import java.util.Calendar
import kotlinx.coroutines.flow.combine

class ContentFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no views after its
     * view is gone.
     */
    private var _binding: FragmentOnairContentBinding? = null
    /**
     * Throws if read outside the view's lifetime, such as from a callback that fires after
     * onDestroyView.
     */
    private val binding get() = requireNotNull(_binding)
    private var isBora: Boolean = false

    /**
     * Both view models are scoped to the activity, so other fragments in the same activity see the
     * same instances and state.
     */
    private val contentFragmentViewModel: ContentFragmentViewModel by activityViewModels { InjectorUtils.provideContentFragmentViewModel(requireActivity()) }
    private val viewModel: MainViewModel by activityViewModels { InjectorUtils.provideMainViewModel(requireActivity().application) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onair_content, container, false)
        // The bottom bars are included layouts bound to the same view model; the message bar also
        // gets the view lifecycle owner so its LiveData expressions update.
        binding.contentBottomMessageTab.setViewModel(contentFragmentViewModel)
        binding.contentBottomMessageTab.setLifecycleOwner(viewLifecycleOwner)
        binding.contentBottomSongTab.setViewModel(contentFragmentViewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.contentPager.adapter = ContentAdapter(this)
        // Swiping is disabled, so the page changes only through the tab listener set up in
        // initTab.
        binding.contentPager.isUserInputEnabled = false
        // ViewPager2 keeps its pages in an internal RecyclerView child; turning off its nested
        // scrolling stops it from taking scroll gestures from a scrolling parent.
        binding.contentPager.children.firstOrNull { it is RecyclerView }
                ?.let { it as? RecyclerView }
                ?.apply { isNestedScrollingEnabled = false }

        // Tabs must exist before anything calls updateMyMessageTabByLoginState, which looks them
        // up by position.
        initTab()
        //listener registration
        childFragmentManager.setFragmentResultListener("song_date_picker_result", viewLifecycleOwner) { _, bundle ->
            val year = bundle.getInt("year")
            val month = bundle.getInt("month")
            val day = bundle.getInt("day")
            val cal = Calendar.getInstance()
            // Kotlin's indexed set maps to Calendar.set(year, month, day), so month is zero-based.
            // The time of day stays at the current time.
            cal[year, month] = day
            contentFragmentViewModel.updateDate(cal.time)
            contentFragmentViewModel.refreshSongList()
        }
        // getBoolean gives false when the key is absent; the block runs only when arguments exist.
        arguments?.getBoolean(ARG_BORA)?.let {
            isBora = it
            if (isBora) {
                setUpBoraMode()
            }
        }
        binding.moreTab.setOnClickListener { view ->
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // The point is the tab's top-left corner on screen. On API 28+ it is moved up by the
            // top display-cutout inset, falling back to 0 when there is no cutout.
            val pointF = PointF(location[0].toFloat(), location[1].toFloat() - if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                requireActivity().window.decorView.rootWindowInsets.displayCutout?.safeInsetTop?.toFloat() ?: 0f
            } else {
                0f
            })
            OnAirMoreDialog.newInstance(pointF).show(childFragmentManager, "DIALOG_ONAIR_MORE")
            viewModel.currentOnAirInfo.value?.let {
                NetThruLogger.sendOnAirLog(it.position, "부가정보")
            }
        }
        // The progress bar is removed from layout (GONE) rather than hidden while not loading.
        contentFragmentViewModel.isLoading.observe(viewLifecycleOwner, androidx.lifecycle.Observer { isLoading ->
            MyLog.print("[loading test]", "isLoading -> $isLoading")
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        })
        // combine emits only after each of the three LiveData has emitted a value. After that, it
        // recomputes the message bar's visibility whenever any of them changes.
        combine(
            contentFragmentViewModel.tabPosition.asFlow(),
            contentFragmentViewModel.miniMessage.asFlow(),
            contentFragmentViewModel.myMiniMessage.asFlow()
        ) { fragmentPosition, miniMessage, myMiniMessage ->
            when (fragmentPosition) {
                CONTENT_TAB_MESSAGE -> {
                    // On the message tab, the bar is hidden only when the message's messageView is
                    // "X". A null miniMessage keeps it visible.
                    if (miniMessage?.messageView == "X") {
                        View.INVISIBLE
                    } else View.VISIBLE
                }
                CONTENT_TAB_MY_MESSAGE -> {
                    // On the my-message tab, a missing my-message also hides the bar. Any other
                    // tab position hides it too.
                    if (myMiniMessage == null || myMiniMessage.messageView == "X") {
                        View.INVISIBLE
                    } else {
                        MyLog.print("message test", "MY --> ${myMiniMessage.messageView}")
                        View.VISIBLE
                    }
                }
                else -> View.INVISIBLE
            }
        }.asLiveData().observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            binding.contentBottomMessageTab.root.visibility = it
        })

        contentFragmentViewModel.tabPosition.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            when (it) {
                CONTENT_TAB_MESSAGE, CONTENT_TAB_MY_MESSAGE -> {
                    binding.contentBottomSongTab.root.visibility = View.GONE
                }
                CONTENT_TAB_SONG -> {
                    contentFragmentViewModel.updateDate(Calendar.getInstance().time)
                    contentFragmentViewModel.refreshSongList()
                    binding.contentBottomSongTab.root.visibility = View.VISIBLE
                }
            }
            // Refreshes only once a nonzero bid is set, so tab switches before on-air data arrives
            // make no request.
            if (contentFragmentViewModel.currentBid.value != 0L) contentFragmentViewModel.refresh()
        })
        contentFragmentViewModel.isLogin.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            updateMyMessageTabByLoginState(it)
        })
        contentFragmentViewModel.messageText.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // An empty value clears the field. Text over 200 characters shows the limit dialog and
            // is cut to its first 200, with the cursor moved to the end. For example, 205
            // characters leaves characters 0–199.
            if (it == "") binding.contentBottomMessageTab.messageEdit.text.clear()
            if (it.length > 200) {
                showDialog(R.string.onair_message_character)
                binding.contentBottomMessageTab.messageEdit.setText(it.substring(0,200))
                binding.contentBottomMessageTab.messageEdit.setSelection(binding.contentBottomMessageTab.messageEdit.text.length)
            }
        })
        contentFragmentViewModel.songInfo.observe(viewLifecycleOwner, androidx.lifecycle.Observer { song ->
            if (song != null) {
                // The present button and its click handler are set only for a song whose
                // presentInfo reports isPresent. A null song leaves the button as it was.
                if (song.presentInfo?.isPresent == true) {
                    binding.contentBottomSongTab.presentButton.visibility = View.VISIBLE
                    binding.contentBottomSongTab.presentButton.setOnClickListener { _ ->
                        displayPresentDialog(song.presentInfo.content)
                    }
                } else {
                    binding.contentBottomSongTab.presentButton.visibility = View.GONE
                }
            }
        })
        contentFragmentViewModel.targetDate.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // Formats the date with a pattern of year, month, day and weekday.
            binding.contentBottomSongTab.dateText.text = DateUtils.getTargetDate(it, "yyyy년 M월 d일 EEEE")
        })
        contentFragmentViewModel.alertDialogMessage.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            showDialog(it)
        })
        binding.contentBottomMessageTab.messageEdit.setOnClickListener {
            // Compares with false, so a null login value does not open the login screen.
            if (contentFragmentViewModel.isLogin.value == false) {
                ActivityUtils.startActivity(requireContext(), LoginActivity::class.java)
            }
        }
        binding.contentBottomMessageTab.messageBtn.setOnClickListener {
            // Focus is cleared before sending, which takes the field out of editing. The device
            // value from AppUtils goes with the registration.
            binding.contentBottomMessageTab.messageEdit.clearFocus()
            val device = AppUtils.getDevice(requireContext())
            contentFragmentViewModel.registerMiniMessage(device)
        }
        binding.contentBottomSongTab.calendarButton.setOnClickListener {
            displayDatePickerDialog()
        }
        viewModel.refreshContent.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            contentFragmentViewModel.refresh()
        })
        // Registered without a lifecycle owner, so it stays active across view recreation until
        // onDestroy removes it. It uses only the view model, not the binding.
        viewModel.currentOnAirInfo.observeForever(onAirInfoObserver)

        initLoginState()
    }

    /**
     * When logged out, selection moves to the message tab before the my-message tab is disabled,
     * and that selection also updates the pager and the tab position.
     */
    private fun updateMyMessageTabByLoginState(isLoggedIn: Boolean) {
        // Works only when the my-message tab exists.
        binding.contentTab.getTabAt(CONTENT_TAB_MY_MESSAGE)?.let { tab ->
            if (!isLoggedIn && binding.contentTab.selectedTabPosition == CONTENT_TAB_MY_MESSAGE) {
                binding.contentTab.getTabAt(CONTENT_TAB_MESSAGE)?.select()
            }
            tab.view.isEnabled = isLoggedIn
            tab.view.isClickable = isLoggedIn
            // Only the custom view is hidden. The tab slot itself stays in the strip.
            tab.customView?.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
            tab.view.contentDescription =
                    if (isLoggedIn) getString(R.string.onair_message_hint)
                    else getString(R.string.onair_message_need_login)
        }

        binding.contentBottomMessageTab.messageEdit.apply {
            isFocusable = isLoggedIn
            isFocusableInTouchMode = isLoggedIn
            isCursorVisible = isLoggedIn

            if (isLoggedIn) {
                hint = getString(R.string.onair_message_hint)
            } else {
                // Any typed text is discarded on logout along with the editing ability.
                text?.clear()
                hint = getString(R.string.onair_message_need_login)
            }
        }
    }

    private fun initLoginState() {
        // Logged-in means the stored login info has a non-null, non-empty name.
        updateLogin(!LoginManager.getInstance().getLoginInfo()?.getName().isNullOrEmpty())
    }

    /**
     * refreshAll runs on every change, including a null one, which skips only setOnAirData.
     */
    private val onAirInfoObserver = Observer<MainInfo> {
        it?.let { info ->
            contentFragmentViewModel.setOnAirData(info)
        }
        contentFragmentViewModel.refreshAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.currentOnAirInfo.removeObserver(onAirInfoObserver)
    }

    @Suppress("UsePropertyAccessSyntax")
    private fun displayDatePickerDialog() {
        // The tag check keeps repeated calendar taps from stacking pickers. The chosen date comes
        // back through the "song_date_picker_result" listener registered in onViewCreated.
        if (childFragmentManager.findFragmentByTag("SONG_DATE_PICKER") != null) {
            return
        }
        // Opens on the currently shown date, or on now when none is set yet.
        val timeStamp = contentFragmentViewModel.targetDate.value?.time ?: Calendar.getInstance().timeInMillis
        SongDatePicker.newInstance(timeStamp).show(childFragmentManager, "SONG_DATE_PICKER")
    }

    private fun displayPresentDialog(content: String) {
        PresentDialog.newInstance(content).show(childFragmentManager, "PresentDialog")
    }

    /**
     * Both showDialog overloads build the same dismissable dialog, titled with the app's icon and
     * label. This one takes a string resource, and the other takes text from the view model.
     */
    private fun showDialog(@StringRes id: Int) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setIcon(requireContext().applicationInfo.icon)
            .setTitle(requireContext().applicationInfo.labelRes)
            .setMessage(getString(id))
            .setPositiveButton(R.string.text_confirm) { dialog, _ ->
                dialog.dismiss()
            }.setCancelable(true)
        val dialog = builder.create()
        dialog.show()
    }

    private fun showDialog(message: String) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setIcon(requireContext().applicationInfo.icon)
            .setTitle(requireContext().applicationInfo.labelRes)
            .setMessage(message)
            .setPositiveButton(R.string.text_confirm) { dialog, _ ->
                dialog.dismiss()
            }.setCancelable(true)
        val dialog = builder.create()
        dialog.show()
    }

    private fun setUpBoraMode() {
        // Called only when the argument is true. It removes the bottom view and hides the more tab
        // while keeping its space.
        binding.viewBottom.visibility = if (isBora) View.GONE else View.VISIBLE
        binding.moreTab.visibility = if (isBora) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Builds three tabs from the same item layout, each with its own icon selector and size. The
     * my-message tab gets no text. The order of addTab calls defines the positions compared
     * against the CONTENT_TAB constants elsewhere.
     */
    private fun initTab() {
        // MESSAGE
        val messageTabView = layoutInflater.inflate(R.layout.tab_item_onair, null)
        val messageTab = binding.contentTab.newTab()
        messageTabView.findViewById<ImageView>(R.id.tab_icon).let {
            it.background = ResourcesCompat.getDrawable(resources, R.drawable.selector_tab_onair_message, null)
            it.layoutParams.width = resources.getDimensionPixelSize(R.dimen.item_onair_tab_message_width)
            it.layoutParams.height = resources.getDimensionPixelSize(R.dimen.item_onair_tab_message_height)
        }
        messageTabView.findViewById<TextView>(R.id.tab_text).text = resources.getText(R.string.onair_tab_title_message)
        messageTab.customView = messageTabView

        // MY MESSAGE
        val myMessageTabView = layoutInflater.inflate(R.layout.tab_item_onair, null)
        val myMessageTab = binding.contentTab.newTab()
        myMessageTabView.findViewById<ImageView>(R.id.tab_icon).let {
            it.background = ResourcesCompat.getDrawable(resources, R.drawable.selector_tab_onair_message_my, null)
            it.layoutParams.width = resources.getDimensionPixelSize(R.dimen.item_onair_tab_my_message_width)
            it.layoutParams.height = resources.getDimensionPixelSize(R.dimen.item_onair_tab_my_message_height)
        }
        myMessageTab.customView = myMessageTabView

        // SONG
        val songTabView = layoutInflater.inflate(R.layout.tab_item_onair, null)
        val songTab = binding.contentTab.newTab()
        songTabView.findViewById<ImageView>(R.id.tab_icon).let {
            it.background = ResourcesCompat.getDrawable(resources, R.drawable.selector_tab_onair_song, null)
            it.layoutParams.width = resources.getDimensionPixelSize(R.dimen.item_onair_tab_song_width)
            it.layoutParams.height = resources.getDimensionPixelSize(R.dimen.item_onair_tab_song_height)
        }
        songTabView.findViewById<TextView>(R.id.tab_text).text = resources.getText(R.string.onair_tab_title_song)
        songTab.customView = songTabView

        binding.contentTab.apply {
            addTab(messageTab)
            addTab(myMessageTab)
            addTab(songTab)
            // TabLayout selects the first tab added to an empty strip. That happens before this
            // listener exists, so it gets no callback for the initial selection.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to the message position. The pager is switched without
                    // animation.
                    binding.contentPager.setCurrentItem(tab?.position ?: CONTENT_TAB_MESSAGE, false)
                    contentFragmentViewModel.setCurrentTabPosition(tab?.position ?: CONTENT_TAB_MESSAGE)
                    // The my-message tab sends no log.
                    when (tab?.position) {
                        CONTENT_TAB_MESSAGE -> {
                            viewModel.currentOnAirInfo.value?.let {
                                NetThruLogger.sendOnAirLog(it.position, "mini메시지")
                            }
                        }
                        CONTENT_TAB_SONG -> {
                            viewModel.currentOnAirInfo.value?.let {
                                NetThruLogger.sendOnAirLog(it.position, "선곡표")
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Public entry for login changes. initLoginState also routes through here, so the isLogin
     * observer is what updates the tab and input field.
     */
    fun updateLogin(isLogin: Boolean) {
        contentFragmentViewModel.setLoginState(isLogin)
    }

    /**
     * Forwards the on-air bid and pid to the view model.
     */
    fun changeOnAirData(bid: Long, pid: Int) {
        contentFragmentViewModel.changePidBid(bid, pid)
    }

    companion object {
        private const val ARG_BORA = "isBora"
        /**
         * Stores the flag in arguments so it survives fragment recreation; onViewCreated reads it
         * back.
         */
        fun newInstance(isBora: Boolean): ContentFragment {
            val args = Bundle()
            args.putBoolean(ARG_BORA, isBora)
            val fragment = ContentFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Runs the side drawer menu: it inflates a data-bound layout, shows the app version and a menu
 * list, and fills a channel list from the activity-scoped MainViewModel's on-air list. Channel
 * taps and some menu entries act directly on the shared view models by switching the tab, starting
 * playback or closing the drawer. Other entries open activities through one result launcher, whose
 * result code decides whether the drawer reopens or closes. The view binding exists only between
 * onCreateView and onDestroyView, and viewModel is only set in onViewCreated, so the click
 * handlers depend on the view having been created first.
 */
package com.zalraren.mini.ui.menu

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.zalraren.mini.R
import com.zalraren.mini.databinding.FragmentMenuBinding
import com.zalraren.mini.login.LoginManager
import com.zalraren.mini.player.media.Channel
import com.zalraren.mini.ui.login.LoginActivity
import com.zalraren.mini.ui.main.MBCFamily
import com.zalraren.mini.ui.main.MainActivityViewModel
import com.zalraren.mini.ui.main.MainViewModel
import com.zalraren.mini.ui.main.MenuFragmentViewModel
import com.zalraren.mini.ui.my.MyActivity
import com.zalraren.mini.ui.schedule.ScheduleActivity
import com.zalraren.mini.ui.setting.SettingActivity
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.AppUtils
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.view.list.OnItemClickListener

class MenuFragment : Fragment(), OnItemClickListener<Menu>, View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep the binding
     * after its view is gone.
     */
    private var _binding: FragmentMenuBinding? = null

    private lateinit var menuListAdapter: MenuListAdapter
    /**
     * Activity-scoped and assigned in onViewCreated; reading it earlier throws, which the channel
     * click, the menu handlers and the result callback all rely on not happening.
     */
    lateinit var viewModel: MainViewModel

    /**
     * Created on first use. A tap maps the channel code to an OnAir entry to select its tab, but
     * playMedia and the drawer close still run when the code matches no entry.
     */
    private val channelAdapter by lazy {
        ChannelAdapter(object : ChannelAdapter.OnChannelClickListener {
            override fun onClick(channelCode: String) {
                Channel.OnAir.searchByChannelCode(channelCode)?.let {
                    viewModel.clickChannel(it.position)
                }
                mainActivityViewModel.playMedia(channelCode, false)
                viewModel.setIsDrawerOpen(false)
            }
        })
    }

    /**
     * Unlike viewModel, this and menuFragmentViewModel are scoped to this fragment and built by
     * the InjectorUtils factories.
     */
    private val mainActivityViewModel: MainActivityViewModel by viewModels {
        InjectorUtils.provideMainActivityViewModel(requireContext())
    }

    private val menuFragmentViewModel: MenuFragmentViewModel by viewModels {
        InjectorUtils.provideMenuFragmentViewModel(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentMenuBinding>(inflater, R.layout.fragment_menu, container, false)
        // Exposes this fragment to the layout as its binding variable, so the layout can reach
        // onClick.
        binding.binding = this
        binding.version = AppUtils.getAppVersion(context)
        // Lets LiveData used in the layout update with the view's lifecycle and stop when the view
        // is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        _binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.menuVersion.text = "V " + AppUtils.getAppVersion(context)

        menuListAdapter = MenuListAdapter(context)
        menuListAdapter.setOnItemClickListener(this)
        binding.menuList.adapter = menuListAdapter
        binding.modifyBtn.contentDescription = context?.getString(R.string.go_to_screen, context?.resources?.getString(R.string.login_modify_title))

        viewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // The size check keeps PODCAST.position a valid end index for subList. The range is
        // end-exclusive, so if STFM were 0 and PODCAST 3, a list of 5 would show items 0 to 2.
        viewModel.onAirList.observe(viewLifecycleOwner) {
            if (it.size > Channel.Podcast.PODCAST.position) {
                channelAdapter.notifyDataList(it.subList(Channel.OnAir.STFM.position, Channel.Podcast.PODCAST.position))
            }
        }

        // The current tab position marks which channel is shown as playing.
        menuFragmentViewModel.tabPosition.observe(viewLifecycleOwner) {
            channelAdapter.setNowPlayingChannel(it)
        }

        binding.channelList.adapter = channelAdapter
    }

    /**
     * A null item matches no branch, so the tap is ignored.
     */
    override fun onItemClick(item: Menu?, position: Int) {
        when (item?.id) {
            R.id.menu_schedule -> {
                val intent = Intent(context, ScheduleActivity::class.java)
                // Passes the current tab to the schedule screen, or 0 when no tab has been set
                // yet.
                intent.putExtra("extra_schedule_position", menuFragmentViewModel.tabPosition.value ?: 0)
                getContent.launch(intent)
            }

            R.id.menu_podcast -> {
                // Switches straight to the podcast tab in place and closes the drawer, without
                // opening an activity.
                viewModel.setChangeTab(Channel.Podcast.PODCAST.position)
                viewModel.setIsDrawerOpen(false)
            }

            R.id.menu_my -> {
                val intent = Intent(context, MyActivity::class.java)
                getContent.launch(intent)
            }

            R.id.menu_setting -> {
                val intent = Intent(context, SettingActivity::class.java)
                getContent.launch(intent)
            }

            R.id.menu_faq -> {
                val intent = ActivityUtils.getWebViewActivityIntent(context, R.string.title_terms, "https://m.radio-app.example/wiz/radio/manual/index.html")
                getContent.launch(intent)
            }

            R.id.menu_policy -> {
                val intent = ActivityUtils.getWebViewActivityIntent(context, R.string.menu_policy, "https://m.radio-app.example/notice/privacy.html?IsApp=Y")
                getContent.launch(intent)
            }
        }
    }

    /**
     * These buttons start their activities directly rather than through getContent, so their
     * results never change the drawer state.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_btn -> {
                viewModel.setIsDrawerOpen(false)
            }

            R.id.login_off -> {
                ActivityUtils.startActivity(context, LoginActivity::class.java)
            }

            R.id.modify_btn -> {
                ActivityUtils.startActivityWithAction(context, Intent.ACTION_VIEW, "https://m.radio-app.example/user/mypage/Modify.aspx")
            }

            R.id.logout_btn -> {
                LoginManager.getInstance().logout(context)
            }

            R.id.mbc_btn -> {
                moveToApp(MBCFamily.MBC)
            }

            R.id.mbc_news_btn -> {
                moveToApp(MBCFamily.NEWS)
            }
        }
    }

    /**
     * Registered as a property initializer because the launcher must exist before the fragment
     * starts. RESULT_BACK is 0, the same value as Activity.RESULT_CANCELED, so an activity that
     * finishes without setting a result reopens the drawer. Any code other than 0 or 1, such as
     * RESULT_OK (-1), leaves the drawer as it is.
     */
    private val getContent =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            MyLog.print("[drawer test]", "resultcode = ${result.resultCode}")
            when (result.resultCode) {

                RESULT_BACK -> {

                    viewModel.setIsDrawerOpen(true)
                }

                RESULT_CLOSE -> {
                    MyLog.print("[drawer test]", "here 2")
                    viewModel.setIsDrawerOpen(false)
                }

            }
        }

    /**
     * When the app is not installed, the dialog names the store and the intent becomes a store
     * page pinned to the store package. The chosen activity only starts if the user confirms.
     */
    private fun moveToApp(app: MBCFamily) {

        var launchIntent = requireContext().packageManager.getLaunchIntentForPackage(app.packageUrl)
        val message = if (launchIntent == null) {
            getString(R.string.app_open_message, "Play 스토어")
        } else {
            getString(R.string.app_open_message, app.appName)
        }

        if (launchIntent == null) { // 휴대폰에 설치가 안된 경우 Play Store 에서 앱 설치 Intent
            launchIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=${app.packageUrl}")
                setPackage("com.android.vending")
            }
        }

        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setNegativeButton("취소") { dialog, _ ->
                dialog.dismiss()
            }.setPositiveButton(R.string.text_confirm) { _, _ ->
                startActivity(launchIntent)
            }
            .create()
            .show()
    }

    /**
     * Called from outside this fragment to show or clear the user's name. executePendingBindings
     * applies the change at once rather than waiting for the next frame.
     */
    fun updateLogin(isLogin: Boolean) {
        val binding = _binding ?: return // no view yet (a login result during onCreate)
        if (isLogin)
            binding.name = LoginManager.getInstance().loginInfo.name
        else
            binding.name = null

        binding.executePendingBindings()
    }

    /**
     * Result codes that launched activities set to tell getContent what to do with the drawer.
     */
    companion object {
        const val RESULT_BACK = 0
        const val RESULT_CLOSE = 1
    }

    /**
     * requireNotNull throws IllegalArgumentException if this is read outside the view's lifetime;
     * updateLogin reads _binding instead for that reason.
     */
    val binding: FragmentMenuBinding
        get() = requireNotNull(_binding)
}

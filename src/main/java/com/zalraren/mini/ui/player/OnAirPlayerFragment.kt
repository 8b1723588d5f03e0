/*
 * Shows the on-air mini player and keeps it in step with playback.
 * OnAirPlayerFragmentViewModel.mediaMetadata is the shared key: observers push its metadata, ad
 * state, button image, buffering and progress into miniPlayerView, and two combined flows join it
 * with the song map and the bora list. While the fragment is resumed, two loops reload the bora
 * schedule and the now-song list. The bora button pauses playback and opens BoraActivity, and the
 * current channel is replayed when that activity returns. onCreateView must inflate the binding
 * before onViewCreated wires the observers, listeners and tickers.
 */
package com.zalraren.mini.ui.player

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalraren.mini.data.MainInfo
import com.zalraren.mini.data.model.Bora
import com.zalraren.mini.data.model.BoraNavModel
import com.zalraren.mini.databinding.FragmentPlayerOnairBinding
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.player.media.Channel
import com.zalraren.mini.ui.main.MainActivityViewModel
import com.zalraren.mini.ui.main.MainViewModel
import com.zalraren.mini.ui.onair.bora.BoraActivity
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.Log.NetThruLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class OnAirPlayerFragment : Fragment() {
    private var _binding: FragmentPlayerOnairBinding? = null
    /**
     * Throws until onCreateView has set _binding, so only code that runs after inflation may use
     * it.
     */
    private val binding get() = _binding ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Activity-scoped, so this instance is shared with the host activity and its other fragments.
     */
    internal val viewModel: MainViewModel by activityViewModels {
        InjectorUtils.provideMainViewModel(requireActivity().application)
    }

    /**
     * Fragment-scoped, so it is a separate instance from any one held at activity level.
     */
    private val mainActivityViewModel: MainActivityViewModel by viewModels {
        InjectorUtils.provideMainActivityViewModel(requireContext())
    }

    private var mContext: Context? = null

    internal val playerViewModel: OnAirPlayerFragmentViewModel by viewModels {
        InjectorUtils.providePlayerFragmentViewModel(requireContext())
    }

    // 보라 액티비티에서 돌아오면 현재 채널을 다시 재생
    private val getResultFromBoraActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK || result.resultCode == Activity.RESULT_CANCELED) {
            // Any other result code leaves playback paused, as goToBoraActivity left it. With no
            // metadata, a null id is passed on.
            mainActivityViewModel.playMedia(playerViewModel.mediaMetadata.value?.id)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlayerOnairBinding.inflate(inflater, container, false)

        binding.apply {
            // Lets binding expressions in the layout observe LiveData for as long as the view
            // lives.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so all three steps can use the binding.
        observe()
        setClickListener()
        startPlayerTicker()
    }

    private fun initView(metaData: OnAirPlayerFragmentViewModel.OnAirPlayerNowPlayingMetadata) {
        binding.miniPlayerView.setNowPlayingMetadata(metaData)
    }

    /**
     * Copy of playerViewModel.isAdPlaying, refreshed on each adState emission and read by
     * mainInfosObserver.
     */
    private var isAdPlaying: Boolean = false
    private var progressBar: ProgressBar? = null
    private var lastInfo: MainInfo? = null

    private fun startPlayerTicker() {
        // Each ticker launches its own coroutine, so both loops run at the same time.
        startBoraScheduleTicker()
        startNowSongTicker()
    }

    private fun setClickListener() {
        binding.miniPlayerView.apply {
            setMediaButtonListener(View.OnClickListener {
                // Taps are ignored until metadata has arrived.
                val metaData = playerViewModel.mediaMetadata.value ?: return@OnClickListener

                val gotoWifiSetting = DialogInterface.OnClickListener { _, _ ->
                    playerViewModel.requestNetworkCheck()
                }

                // When this check returns true, the tap ends here without playing. gotoWifiSetting
                // is the action handed to it, which asks the view model for a network check.
                if (NetworkUtils.canNotUseMobileNetwork(requireContext(), gotoWifiSetting)) {
                    return@OnClickListener
                }

                // The second argument is the negation of the ad flag, so false is passed while an
                // ad plays.
                mainActivityViewModel.playMedia(metaData.id, !playerViewModel.isAdPlaying)
            })

            setBoraButtonOnClickListener(View.OnClickListener {
                // Posts the "refreshStop" result with bundleKey 0 before leaving, for any listener
                // on that key.
                setFragmentResult("refreshStop", bundleOf("bundleKey" to 0))
                goToBoraActivity()
            })
        }
    }

    private fun goToBoraActivity() {
        val metaData = playerViewModel.mediaMetadata.value ?: return
        val boraList = viewModel.currentBoraList.value ?: return
        // Matches the bora whose bid equals the metadata's bid. Every lookup that fails returns
        // without opening anything.
        val bora: Bora = boraList.find {
            it?.bid == metaData.bid
        } ?: return

        val boraIntent = Intent(requireContext(), BoraActivity::class.java)
        val targetCode = metaData.pid

        boraIntent.putExtra("extra_bora_data", BoraNavModel.from(bora, targetCode))

        // Playback stays paused while BoraActivity is open. The result callback restarts it.
        mainActivityViewModel.pauseMedia()

        // Logs only when the channel code maps to a known on-air channel.
        Channel.OnAir.searchByChannelCode(metaData.id)?.let {
            NetThruLogger.sendOnAirLog(it.position, "보이는 라디오")
        }
        getResultFromBoraActivity.launch(boraIntent)
    }

    private fun observe() {
        // Shows the player once metadata arrives. During an ad the update is skipped, and the
        // adState observer reapplies it when the ad ends.
        playerViewModel.mediaMetadata.observe(viewLifecycleOwner, {
            if (it != null)
                binding.miniPlayerView.isVisible = true
            if (playerViewModel.isAdPlaying) {
                return@observe
            }

            initView(it!!)
        })

        // The emitted value is unused. Both flags are read from the view model, and the metadata
        // missed during the ad is restored once it stops.
        playerViewModel.adState.observe(viewLifecycleOwner, {
            isAdPlaying = playerViewModel.isAdPlaying
            binding.miniPlayerView.setAdPlaying(isAdPlaying, playerViewModel.isAdPaused)
            if (!isAdPlaying) {
                val metaData = playerViewModel.mediaMetadata.value ?: return@observe
                binding.miniPlayerView.setNowPlayingMetadata(metaData)
            }
        })

        playerViewModel.mediaButtonRes.observe(viewLifecycleOwner, {
            binding.miniPlayerView.setMediaButtonRes(it!!)
        })

        playerViewModel.isBuffering.observe(viewLifecycleOwner, {
            binding.miniPlayerView.setMediaBufferingVisible(it!!)
        })

        playerViewModel.mediaProgress.observe(viewLifecycleOwner, {
            binding.miniPlayerView.setProgress(it!!)
        })

        // Not tied to the view lifecycle, so it keeps firing while the view is gone until
        // onDestroy removes it. LiveData ignores a repeat observeForever of the same observer.
        viewModel.onAirList.apply { observeForever(mainInfosObserver) }

        // Any change in current on-air info triggers a refresh. The value itself is ignored.
        viewModel.currentOnAirInfo.observe(viewLifecycleOwner, {
            viewModel.refreshPlayerData()
        })

        observeNowSong()
        observeBoraActiveState()
    }

    /**
     * Acts only when lastInfo is set and no ad plays. For example, with lastInfo at position 2,
     * the progress changes only if element 2 still has the same bid.
     */
    private val mainInfosObserver = Observer<List<MainInfo>> { list ->
        lastInfo?.let { lastInfo ->
            if (!isAdPlaying) {
                val foundInfo = list?.get(lastInfo.position!!)
                if (foundInfo?.bid == lastInfo.bid) { // 재생 정보가 이전 정보와 같다면
                    progressBar!!.setProgress(foundInfo?.progressInt!!)
                }
            }
        }
    }

    private fun startBoraScheduleTicker() {
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the loop on pause and restarts it on resume, so each
            // resume loads at once and then every 5 seconds.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    viewModel.loadCurrentBoraSchedule(false)
                    delay(5 * 1000)
                }
            }
        }
    }

    private fun startNowSongTicker() {
        lifecycleScope.launch {
            // Same pattern at a 20-second interval.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    viewModel.loadNowSongList()
                    delay(20 * 1000)
                }
            }
        }
    }

    // 현재 재생중인 곡 수신

    private fun observeNowSong() {
        // Emits only after both sources have produced a value. The key is the uppercased channelId
        // of the channel whose code equals the metadata id. With no such channel or no map entry,
        // the metadata subtitle is used instead.
        combine(
            viewModel.songMap.asFlow(),
            playerViewModel.mediaMetadata.asFlow()
        ) { map, metaData ->
            map[Channel.OnAir.values().firstOrNull { it.channelCode == metaData.id }?.channelId?.uppercase()]
                ?: metaData?.subtitle
        }.asLiveData().observe(viewLifecycleOwner, {
            // A null or empty result leaves the previous song text on screen.
            if (!it.isNullOrEmpty()) binding.miniPlayerView.setSong(it)
        })
    }

    private fun observeBoraActiveState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                combine(
                    viewModel.currentBoraList.asFlow(),
                    playerViewModel.mediaMetadata.asFlow()
                ) { currentBora, metaData ->

                    val channelId =
                        Channel.OnAir.entries
                            .find { channel ->
                                channel.channelCode == metaData.id
                            }?.channelId
                    // A metadata id with no known channel hides the bora state by emitting false.
                    if (channelId.isNullOrEmpty()) {
                        return@combine false
                    }

                    // True when any bora entry is on this channel, compared case-insensitively,
                    // and shares the metadata's bid.
                    currentBora.any {
                        it?.channel.equals(channelId, true) && it?.bid == metaData.bid
                    }
                }
                    .distinctUntilChanged()
                    .collectLatest {
                        binding.miniPlayerView.setBora(it)
                    }
            }
        }
    }

    companion object {
        fun newInstance(): OnAirPlayerFragment {
            // Arguments are an empty bundle.
            val args = Bundle()
            val fragment = OnAirPlayerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the observeForever registration in observe. The observers bound to the view
        // lifecycle are removed automatically.
        viewModel.onAirList.removeObserver(mainInfosObserver)
    }
}

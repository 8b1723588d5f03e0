/*
 * Shows one tab of the on-air content pager: song list, channel message list or "my" message list,
 * chosen by an integer tab position read from the fragment arguments. The position picks the
 * adapter and the LiveData streams that initView subscribes to. The ViewModel is scoped to the
 * activity, so all tabs share it. Each observer fills the RecyclerView or, for a null or empty
 * payload, swaps it for the empty view. Song rows track their liked state in the adapter's
 * likeSet, which is updated by asynchronous ViewModel callbacks.
 */
package com.zalraren.mini.ui.onair

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalraren.mini.R
import com.zalraren.mini.data.model.MiniMessage
import com.zalraren.mini.data.model.Result
import com.zalraren.mini.data.model.Song
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.databinding.ViewListBinding
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.effect.EffectManager

class ContentTabListFragment : Fragment() {
    /**
     * Scoped to the activity, so every tab fragment gets the same ViewModel instance and the same
     * LiveData.
     */
    private val contentFragmentViewModel: ContentFragmentViewModel by activityViewModels {
        InjectorUtils.provideContentFragmentViewModel(requireActivity())
    }

    private var _binding: ViewListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Any access outside that window throws.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * Must be set before the lazy adapter is first read, since that read fixes the adapter type
     * for the fragment's lifetime.
     */
    private var position = 0

    // The song tab lists songs, the other tabs list mini messages
    private val adapter by lazy {
        when (position) {
            CONTENT_TAB_SONG -> SongAdapter(::onClickSongLike, ::onClickSongInfo)
            else -> MessageAdapter()
        }
    }

    /**
     * Scrolls the message list back to the top when the current channel id emits a value, but only
     * while the shared tab position is the message tab.
     */
    private val channelObserver = Observer<Long> {
        if (contentFragmentViewModel.tabPosition.value != CONTENT_TAB_MESSAGE) return@Observer
        if (it != null) {
            binding.viewList.scrollToPosition(0)
        }
    }

    /**
     * Shared by the channel and "my" message tabs. A null list means the load failed. A non-empty
     * list is shown only when messageView is "Y". Every other case shows that tab's empty text.
     */
    private val messageObserver = Observer<MiniMessage?> {
        if (it?.messageList == null) {
            setNullList()
        } else if (!it.messageList.isEmpty() && it.messageView == "Y") {
            binding.viewList.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            (adapter as MessageAdapter).setOnItemClickListener { info, _ ->
                contentFragmentViewModel.deleteMiniMessage(info.seqId.toInt())
            }
            (adapter as MessageAdapter).notifyDatas(it.messageList)
        } else {
            when (position) {
                CONTENT_TAB_MESSAGE -> setEmptyList(it.emptyMessage, it.emptyIcon)
                // The "my" tab ignores the payload's empty message and always shows its own fixed
                // text, while still using the payload's icon.
                CONTENT_TAB_MY_MESSAGE -> setEmptyList(R.string.onair_message_empty_my, it.emptyIcon)
            }
        }
    }

    private val songObserver = Observer<Song> {
        if (it.songList == null) {
            setNullList()
        } else if (it.songList.isEmpty()) {
            setEmptyList(R.string.onair_song_empty, R.drawable.ic_empty_song)
        } else {
            binding.viewList.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            (adapter as SongAdapter).run {
                // Starts one like lookup per song, keyed by row index, so likeSet entries line up
                // with songList positions. Each callback rebinds only its own row.
                it.songList.forEachIndexed { index, info ->
                    contentFragmentViewModel.isLikeSong(
                        info.trackNum,
                        object : LoadDataCallback<Boolean> {
                            override fun onDataLoaded(result: Boolean) {
                                if (result) likeSet.add(index)
                                else likeSet.remove(index)
                                notifyItemChanged(index)
                            }

                            override fun onDataNotAvailable() {
                                // do nothing
                            }
                        })
                }
                notifyDatas(it.songList)
            }
        }
    }

    /**
     * isLike is captured from likeSet before the request. The item's isCheck flag, not the
     * returned Result, decides whether the row ends up liked.
     */
    fun onClickSongLike(item: Song.SongInfo, position: Int) {
        val adapter = (adapter as SongAdapter)
        val isLike = adapter.likeSet.contains(position)
        contentFragmentViewModel.likeSong(item, isLike, object : LoadDataCallback<Result> {
            override fun onDataLoaded(result: Result) {
                if (item.isCheck) {
                    // The device vibrates only when a like is added, never when one is removed.
                    EffectManager.vibrate(requireContext())
                    adapter.likeSet.add(position)
                } else {
                    adapter.likeSet.remove(position)
                }
                adapter.notifyItemChanged(position)
            }

            // A failed like request restores the row's like state from before the tap.
            override fun onDataNotAvailable() {
                item.isCheck = isLike
                adapter.notifyItemChanged(position)
            }
        })
    }

    fun onClickSongInfo(item: Song.SongInfo) {
        val songUrl = item.songUrl
        // Songs without a URL are ignored, so no web view opens.
        if (songUrl.isEmpty()) return
        goToSongInfoWebViewActivity(songUrl)
    }

    private fun goToSongInfoWebViewActivity(songUrl: String) {
        ActivityUtils.startWebViewActivity(requireContext(), R.string.title_song, songUrl)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ViewListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the tab-position key is absent, initView never runs, and the list gets no adapter and
        // no observers.
        arguments?.let {
            if (it.containsKey("com.zalraren.mini.ui.onair.ARG_TAB_POSITION")) {
                position = it.getInt("com.zalraren.mini.ui.onair.ARG_TAB_POSITION")
                initView()
            }
        }
    }

    private fun initView() {
        binding.viewList.apply {
            adapter = this@ContentTabListFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            // Turns off item animations so that the frequent notifyItemChanged calls simply rebind
            // rows.
            itemAnimator = null
        }
        when (position) {
            CONTENT_TAB_MESSAGE -> {
                contentFragmentViewModel.miniMessage.observe(viewLifecycleOwner, messageObserver)
                contentFragmentViewModel.currentBid.observe(viewLifecycleOwner, channelObserver)
            }

            CONTENT_TAB_MY_MESSAGE -> contentFragmentViewModel.myMiniMessage.observe(viewLifecycleOwner, messageObserver)
            CONTENT_TAB_SONG -> {
                // A new target date clears the song list right away, before the matching songInfo
                // arrives.
                contentFragmentViewModel.targetDate.observe(viewLifecycleOwner) {
                    (adapter as SongAdapter).notifyDatas(arrayListOf())
                }
                contentFragmentViewModel.songInfo.observe(viewLifecycleOwner, songObserver)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter before the binding is dropped. The lazy adapter outlives the view
        // and is reattached if the view is recreated.
        binding.viewList.adapter = null
        _binding = null
    }

    private fun setEmptyList(msgRes: Int, iconRes: Int) {
        binding.viewList.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.emptyView.setText(msgRes)
        binding.emptyView.setIcon(iconRes)
    }

    /**
     * Unlike setEmptyList, this sets no icon, so whatever icon the empty view already had stays.
     * The text depends on connectivity: an error message when the network is up, a disconnect
     * message otherwise.
     */
    private fun setNullList() {
        binding.viewList.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.emptyView.setText(
            if (NetworkUtils.isNetworkConnected(binding.emptyView.context))
                R.string.text_error
            else
                R.string.network_disconnect
        )
    }

}

/*
 * Shows a program's episode list in a bottom sheet with a transparent container and no dim, sized
 * from the height argument. Pages load through PodcastViewModel and each result is appended to a
 * local list that is handed to the adapter. onCreate reads the arguments and registers with
 * PodcastDownloadManager. onViewCreated sizes the container, builds the adapter and scroll
 * pagination, requests page 1 and then starts observing. Episode results, the loading flag and the
 * player's media metadata each update the view, download progress reaches the adapter through
 * update, and onDestroy resets the list and pagination and unregisters.
 */
package com.zalraren.mini.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.media3.exoplayer.offline.Download
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalraren.mini.R
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.databinding.DialogExpandPlayerProgramListBinding
import com.zalraren.mini.download.DownloadUtil
import com.zalraren.mini.download.PodcastDownloadManager
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivityViewModel
import com.zalraren.mini.ui.podcast.PodcastProgramEpisodeListAdapter
import com.zalraren.mini.ui.podcast.PodcastViewModel
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.pagination.PaginationListener
import java.util.Observable
import java.util.Observer

/**
 * Implements java.util.Observer so PodcastDownloadManager can push Download progress into the
 * adapter through update.
 */
class ExpandPlayerProgramListDialog : BottomSheetDialogFragment(), Observer {

    /**
     * Set in onAttach, which runs before onViewCreated, so setUpAdapter can dereference it with !!
     * and observe can pass it to the network check.
     */
    var mContext: Context? = null

    private val ARG_PROGRAM_BID = "program_bid"
    private val ARG_HEIGHT = "height"
    /**
     * This model is scoped to this fragment, while activityViewModel is shared with the hosting
     * activity and its other fragments.
     */
    private val podcastViewModel: PodcastViewModel by viewModels { InjectorUtils.providePodcastProgramActivityViewModel(requireContext()) }
    private val activityViewModel: PodcastPlayerExpandedActivityViewModel by activityViewModels {
        InjectorUtils.providePodcastPlayerExpandedActivityViewModel(requireContext())
    }

    /**
     * Packs bid and height into the arguments Bundle so they survive fragment recreation; onCreate
     * reads them back. It returns a new fragment and leaves the receiver unchanged.
     */
    fun newInstance(bid: Long, height: Int): ExpandPlayerProgramListDialog {
        val args = Bundle()
        args.putLong(ARG_PROGRAM_BID, bid)
        args.putInt(ARG_HEIGHT, height)
        val fragment = ExpandPlayerProgramListDialog()
        fragment.arguments = args
        return fragment
    }

    private var bid: Long = 0
    private var initialHeight: Int = 0

    private lateinit var viewDataBinding: DialogExpandPlayerProgramListBinding
    private var adapter: PodcastProgramEpisodeListAdapter? = null
    private var paginationListener: PaginationListener? = null
    /**
     * Grows with every page delivered; the adapter always receives this whole list, not only the
     * latest page.
     */
    private var mDatas: MutableList<PodcastEpisodeInfo> = ArrayList()
    /**
     * Cleared on the first episodeList emission, whether or not that emission matched it.
     */
    private var stalePage: Any? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, bid and initialHeight both stay 0.
        if (arguments != null) {
            bid = requireArguments().getLong(ARG_PROGRAM_BID)
            initialHeight = requireArguments().getInt(ARG_HEIGHT)
        }

        // Registration lasts from onCreate to onDestroy, so it spans every view this fragment
        // creates.
        PodcastDownloadManager.addObserver(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        if (dialog.window != null) {
            // A dim amount of 0 leaves the content behind the sheet fully visible.
            dialog.window!!.setDimAmount(0f)
        }

        // Make the bottom sheet container transparent once the dialog is shown
        dialog.setOnShowListener {
            val bottomSheetInternal: View? =
                dialog.findViewById(R.id.design_bottom_sheet)
            bottomSheetInternal?.setBackgroundColor(Color.TRANSPARENT)
        }

        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        viewDataBinding = DialogExpandPlayerProgramListBinding.inflate(inflater, container, false)
        viewDataBinding.lifecycleOwner = this

        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the binding's container, so it must run after onCreateView has inflated the
        // binding.
        updateHeight(initialHeight) // TODO: 좀 더 나은 방식으로 변경

        setUpAdapter()
        // A retained view model may still hold the last page from a previous view; it is not appended again.
        stalePage = podcastViewModel.episodeList.value
        // Pages are numbered from 1; later pages are requested only by the pagination listener.
        podcastViewModel.loadProgramData(bid, 1)
        observe()
    }

    private fun setUpAdapter() {
        (viewDataBinding.programEpisodeList.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations =
            false

        // With change animations turned off above, rebinding a row, for example on each download
        // progress update, redraws it in place instead of cross-fading.
        adapter = PodcastProgramEpisodeListAdapter(
            mContext!!,
            DownloadUtil.getDownloadTracker(requireContext()),
            podcastViewModel
        ).apply {
            setHasStableIds(true)
        }
        viewDataBinding.programEpisodeList.adapter = adapter

        paginationListener = object : PaginationListener() {
            override fun onLoadMore(currentPage: Int, itemCnt: Int): Boolean {
                // currentPage is treated as the last page loaded: with currentPage 2 and totalPage
                // 3, page 3 is requested; with currentPage 3, nothing is.
                val curPage = currentPage + 1
                if (curPage <= podcastViewModel.totalPage) {
                    podcastViewModel.refresh(bid = bid, page = curPage)
                }
                // Returns true whether or not a page was requested.
                return true
            }
        }
        viewDataBinding.programEpisodeList.addOnScrollListener(paginationListener!!)
    }

    private fun observe() {
        podcastViewModel.episodeList.observe(viewLifecycleOwner, { result ->
            if (result != null && result === stalePage) {
                stalePage = null
                return@observe
            }
            stalePage = null
            // A non-null list, even an empty one, is appended. Visibility and the empty text
            // depend only on this page, not on the accumulated mDatas.
            result?.let {
                mDatas.addAll(it)
                adapter!!.notifyDatas(mDatas)
                setVisibility(it.isNotEmpty())
                if (it.isEmpty()) viewDataBinding.emptyView.setText(R.string.podcast_program_empty)
            } ?: run {
                // A null result counts as a failed load, and the message shown depends on whether
                // the device is connected.
                if (NetworkUtils.isNetworkConnected(mContext)) {
                    viewDataBinding.emptyView.setText(R.string.text_error)
                } else {
                    viewDataBinding.emptyView.setText(R.string.network_disconnect)
                }
                setVisibility(false)
            }
        })

        podcastViewModel.dataLoading.observe(viewLifecycleOwner, {
            it.let {
                if (it) {
                    viewDataBinding.dialogProgressBar.visibility = View.VISIBLE
                } else {
                    viewDataBinding.dialogProgressBar.visibility = View.GONE
                }
            }
        })

        // Highlights the episode whose id matches the current media metadata each time it changes.
        activityViewModel.mediaMetadata.observe(viewLifecycleOwner, {
            if (it != null) {
                adapter?.selectEpisode(it.id)
            }
        })
    }

    override fun onDestroy() {
        // Replaces the accumulated list and resets the pagination state so the next load starts
        // empty.
        mDatas = ArrayList()
        if (paginationListener != null) {
            paginationListener!!.init()
        }
        PodcastDownloadManager.deleteObserver(this)

        super.onDestroy()
    }

    private fun setVisibility(isListVisible: Boolean) {
        viewDataBinding.programEpisodeList.visibility = if (isListVisible) View.VISIBLE else View.GONE
        viewDataBinding.emptyView.visibility =
            if (isListVisible) View.GONE else View.VISIBLE
    }

    /**
     * Requires the binding to exist; assigning the params back makes the container lay out again
     * at the new height.
     */
    fun updateHeight(height: Int) {
        val layoutParams = viewDataBinding.container.layoutParams
        layoutParams.height = height
        viewDataBinding.container.layoutParams = layoutParams
    }

    /**
     * Only PodcastDownloadManager notifications are handled, and their arg is cast to Download, so
     * that sender must pass one.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (o is PodcastDownloadManager) {
            val download = arg as Download
            adapter!!.notifyItemPercent(download)
        }
    }
}

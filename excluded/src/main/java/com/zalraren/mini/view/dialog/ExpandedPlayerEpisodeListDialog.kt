/*
 * Shows a bottom-sheet dialog with a paged episode list whose height is set by the caller.
 * newInstance stores the height in the arguments, onCreate reads it back, and onCreateView applies
 * it to the container once the root has been laid out. onViewCreated requests page 1 from the view
 * model, attaches the adapter and a paging scroll listener, then observes episodeList. Each
 * emission either feeds the adapter or shows an error or empty message. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package com.zalraren.mini.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalraren.mini.R
import com.zalraren.mini.databinding.DialogExpandPlayerProgramListBinding
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.ui.podcast.PodcastEpisodeListAdapter
import com.zalraren.mini.ui.podcast.PodcastViewModel
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.pagination.PaginationListener

class ExpandedPlayerEpisodeListDialog : BottomSheetDialogFragment() {
    private var _binding : DialogExpandPlayerProgramListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that may outlive the
     * view must use _binding instead.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * Scoped to this fragment and built by the factory that InjectorUtils returns for the
     * fragment's context.
     */
    private val podcastEpisodeListViewModel: PodcastViewModel by viewModels {
        InjectorUtils.providePodcastProgramActivityViewModel(requireContext())
    }

    companion object {
        const val ARG_HEIGHT = "ARG_HEIGHT"

        /**
         * The height is later assigned unchanged to a layout height, so it is in pixels; for
         * example, newInstance(800) gives an 800-pixel list area.
         */
        fun newInstance(height: Int): ExpandedPlayerEpisodeListDialog {
            val fragment = ExpandedPlayerEpisodeListDialog()
            val bundle = Bundle()
            bundle.putInt(ARG_HEIGHT, height)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays 0 when the argument is missing, which makes the container collapse to zero height.
     */
    private var height = 0
    private val podcastEpisodeListAdapter = PodcastEpisodeListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.takeIf { it.containsKey(ARG_HEIGHT) }?.let {
            height = it.getInt(ARG_HEIGHT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The internal sheet view only exists once the dialog is showing, so the background is
        // cleared here; the lookup can return null, hence the safe call.
        dialog.setOnShowListener {
            val bottomSheetInternal: View? = dialog.findViewById(R.id.design_bottom_sheet)

            bottomSheetInternal?.setBackgroundColor(Color.TRANSPARENT)

        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogExpandPlayerProgramListBinding.inflate(inflater,container,false)
        binding.lifecycleOwner = this
        // Runs after layout, when the view may already be destroyed, so it checks _binding and
        // returns instead of going through binding.
        binding.root.post {
            val b = _binding ?: return@post
            val param = b.container.layoutParams
            param.height = height
            b.container.layoutParams = param
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so each new view starts again from page 1.
        podcastEpisodeListViewModel.loadNowPlayingProgramEpisodeData(1)
        setUpAdapter()
        observe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun observe() {
        podcastEpisodeListViewModel.episodeList.observe(viewLifecycleOwner) { it->
            if(it == null) {
                val str = if (NetworkUtils.isNetworkConnected(context)) getString(R.string.text_error) else getString(R.string.network_disconnect)
                binding.emptyView.text = str
                binding.emptyView.visibility = View.VISIBLE
                binding.programEpisodeList.visibility = View.GONE
            } else {
                // Data goes to the adapter before the empty check, so an empty page still reaches
                // addData before the empty message replaces the list.
                podcastEpisodeListAdapter.addData(it)
                binding.emptyView.visibility = View.GONE
                binding.programEpisodeList.visibility = View.VISIBLE
                if(it.isEmpty()) {
                    binding.emptyView.text = getString(R.string.podcast_program_empty)
                    binding.emptyView.visibility = View.VISIBLE
                    binding.programEpisodeList.visibility = View.GONE
                }
            }
        }
    }

    private fun setUpAdapter() {
        val scrollListener = object : PaginationListener() {
            override fun onLoadMore(currentPage: Int, itemCnt: Int): Boolean {
                // With totalPage 3, a currentPage of 2 requests page 3, while a currentPage of 3
                // gives page 4 and requests nothing.
                val page = currentPage+1
                if (page <= podcastEpisodeListViewModel.totalPage) {
                    podcastEpisodeListViewModel.refresh(page)
                    MyLog.print("[episode test]","page: $page")
                }

                // Returns true whether or not a page was requested.
                return true
            }
        }

        // Must come before the adapter is attached, because RecyclerView adapters reject this call
        // once observers are registered.
        podcastEpisodeListAdapter.setHasStableIds(true)
        binding.programEpisodeList.adapter = podcastEpisodeListAdapter
        binding.programEpisodeList.addOnScrollListener(scrollListener)

    }
}

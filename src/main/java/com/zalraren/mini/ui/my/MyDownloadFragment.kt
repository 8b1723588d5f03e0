/*
 * Shows the user's downloaded episodes in a list that supports drag reordering and a multi-select
 * edit mode for deleting entries. Data flows in from the activity-scoped MyViewModel's LiveData to
 * MyDownloadAdapter, and reorders flow back out through onListChanged to the view model. As an
 * Observer of PodcastDownloadManager, the fragment turns each completed download into a repository
 * row and then refreshes the list. The observer is registered from onCreate to onDestroy, while
 * the binding is only valid between onCreateView and onDestroyView.
 */
package com.zalraren.mini.ui.my

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.media3.exoplayer.offline.Download
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zalraren.mini.R
import com.zalraren.mini.databinding.FragmentMyListBinding
import com.zalraren.mini.download.DownloadEpisode
import com.zalraren.mini.download.DownloadUtil
import com.zalraren.mini.download.PodcastDownloadManager
import com.zalraren.mini.utils.RepositoryInjection
import com.zalraren.mini.utils.helper.OnCustomerListChangedListener
import com.zalraren.mini.utils.helper.OnStartDragListener
import com.zalraren.mini.utils.helper.SimpleItemTouchHelperCallback
import java.util.Observable
import java.util.Observer

class MyDownloadFragment : Fragment(), Observer,
    View.OnClickListener, OnCustomerListChangedListener<DownloadEpisode>, OnStartDragListener {

    private var _binding: FragmentMyListBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so UI code must run only while the view
     * exists.
     */
    private val binding get() = requireNotNull(_binding)

    private val myViewModel: MyViewModel by activityViewModels()

    private var editModeListener: OnEditModeListener? = null

    private var isEditMode = false
    /**
     * Records whether nothing was checked when delete was last pressed; both the dialog's confirm
     * button and the catch branch read it later.
     */
    private var isEmpty = false

    /**
     * Kept so onStartDrag can begin a drag when the adapter reports a touch on a drag handle.
     */
    private var mItemTouchHelper: ItemTouchHelper? = null
    private var downloadAdapter: MyDownloadAdapter? = null

    fun setEditModeListener(editModeListener: OnEditModeListener?) {
        this.editModeListener = editModeListener
    }

    /**
     * Returns a different fragment with an empty arguments bundle; the receiver itself is not
     * changed.
     */
    fun newInstance(): MyDownloadFragment {

        val args = Bundle()

        val fragment = MyDownloadFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onResume() {
        super.onResume()
        // Handler() binds to the calling thread's looper, here the main thread, so the refresh
        // runs there 200 ms after each resume.
        val handler = Handler()
        handler.postDelayed({ myViewModel.refresh(MyAdapter.POSITION_DOWNLOAD_EPISODE) }, 200)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the observer lives from creation to destruction, update can fire while no view
        // exists; update only touches the context, repository and view model, not the binding.
        PodcastDownloadManager.addObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyListBinding.inflate(inflater, container, false)
        // Lets data-binding expressions in the layout follow the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.myEditBtn.setOnClickListener(this)
        binding.checkAll.setOnClickListener(this)
        binding.myDeleteBtn.setOnClickListener(this)

        // The adapter must exist before observe starts, because the observer reaches it through a
        // safe call and would otherwise drop the data without an error.
        setUpAdapter()
        observe()
    }

    private fun observe() {
        myViewModel.getDownloadEpisodeListValue().observe(viewLifecycleOwner) { episodeInfos ->
            setVisibility(episodeInfos.isNotEmpty())
            downloadAdapter?.notifyDatas(episodeInfos)
        }
    }

    private fun setUpAdapter() {
        binding.myList.setHasFixedSize(true)

        downloadAdapter = MyDownloadAdapter(myViewModel, DownloadUtil.getDownloadTracker(requireContext()), childFragmentManager)
        // Passing the fragment twice routes both drag starts and list changes back here, so a
        // reorder reaches onListChanged and then the view model.
        downloadAdapter!!.setDragListener(this, this)

        val callback = SimpleItemTouchHelperCallback(downloadAdapter!!)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper!!.attachToRecyclerView(binding.myList)

        // isCheck means at least one item is checked, which turns the delete text black;
        // isCheckAll keeps the check-all control in step with manual checks.
        downloadAdapter!!.setOnCheckListener { isCheck, isCheckAll ->
            binding.checkAll.isSelected = isCheckAll
            binding.myDeleteBtn.setTextColor(if (isCheck) Color.BLACK else Color.GRAY)
        }

        binding.myList.adapter = downloadAdapter
        setUpEmptyView()

        val animator = binding.myList.itemAnimator as SimpleItemAnimator
        // Turning off change animations keeps rows from cross-fading each time they rebind, for
        // example when their check state flips.
        animator.supportsChangeAnimations = false

        binding.myList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        // When the last item goes away, edit mode is closed and the listener is told, so no edit
        // controls remain over an empty list.
        binding.myList.setOnEmptyListener { isEmpty ->
            setVisibility(!isEmpty)
            if (isEmpty) {
                editModeListener?.isEditMode(false)
                if (isEditMode) {
                    isEditMode = false
                    setEditMode(false)
                }
            }
        }
    }


    private fun setUpEmptyView() {
        binding.emptyView.setText(R.string.my_empty_download_episode)
        binding.emptyView.setIcon(R.drawable.ic_empty_my_no_save)
    }

    private fun setVisibility(isListVisible: Boolean) {
        binding.myList.setEmptyView(binding.emptyView)
        binding.myList.visibility = if (isListVisible) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (isListVisible) View.GONE else View.VISIBLE
        // The edit bar is shown and hidden together with the list.
        binding.containerEdit.visibility = if (isListVisible) View.VISIBLE else View.GONE
    }

    private fun setEditMode(isEdit: Boolean) {
        downloadAdapter?.setEditMode(isEdit)
        editModeListener?.isEditMode(isEdit)

        binding.myEditBtn.setText(if (isEdit) R.string.text_complete else R.string.text_edit)
        binding.myAllBtn.visibility = if (isEdit) View.VISIBLE else View.INVISIBLE
        binding.myDeleteBtn.visibility = if (isEdit) View.VISIBLE else View.INVISIBLE
        // Reads the field rather than isEdit; both callers set isEditMode before calling, so the
        // two values match.
        binding.checkAll.visibility = if (isEditMode) View.VISIBLE else View.INVISIBLE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.my_edit_btn -> {
                isEditMode = !isEditMode
                setEditMode(isEditMode)
            }

            R.id.check_all -> {
                // Check-all state is held only in the view's selected flag, which is flipped here
                // and then pushed to the adapter.
                binding.checkAll.isSelected = !binding.checkAll.isSelected
                val isCheckAll = binding.checkAll.isSelected
                downloadAdapter?.checkAll(isCheckAll)
            }

            R.id.my_delete_btn -> {
                showDeleteDialog()
            }
        }
    }

    private fun showDeleteDialog() {
        downloadAdapter?.let {
            // If the adapter is null, isEmpty keeps its value from the previous press.
            isEmpty = it.checkSet.size == 0
        }
        val message =
            if (isEmpty) R.string.my_delete_message_episode_empty else R.string.my_delete_message_episode
        try {
            val dialogBuilder = AlertDialog.Builder(requireContext())
            dialogBuilder.setIcon(requireContext().applicationInfo.icon)
                .setTitle(requireContext().applicationInfo.labelRes)
                .setMessage(message)
                .setPositiveButton(R.string.text_confirm) { dialog: DialogInterface, _: Int ->
                    if (!isEmpty) {
                        downloadAdapter?.deleteDatas()
                    }
                    dialog.dismiss()
                }
            if (!isEmpty) {
                dialogBuilder.setNegativeButton(R.string.text_cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            }
            dialogBuilder.create().show()
        } catch (ignored: Exception) {
            downloadAdapter?.let {
                if (!isEmpty) {
                    it.deleteDatas()
                }
            }
        }
    }

    override fun update(o: Observable?, arg: Any) {
        // Only completed downloads matter: the episode info is looked up by the request URI,
        // inserted into the repository, and the download tab is refreshed; all other states are
        // ignored.
        if (o is PodcastDownloadManager) {
            val download = arg as Download
            if (download.state == Download.STATE_COMPLETED) {
                val downloadEpisodeInfo = DownloadUtil.getDownloadTracker(requireContext()).loadRecentDownloadInfo(download.request.uri)
                RepositoryInjection.providePodcastRepository(requireContext()).insertDownloadEpisode(downloadEpisodeInfo)
                myViewModel.refresh(MyAdapter.POSITION_DOWNLOAD_EPISODE)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PodcastDownloadManager.deleteObserver(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views that have been destroyed.
        _binding = null
    }

    override fun onListChanged(episodes: List<DownloadEpisode>) {
        // Called by the adapter after its list changes, so the view model keeps the new order.
        myViewModel.updateDownloadEpisodes(episodes)
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        mItemTouchHelper!!.startDrag(viewHolder!!)
    }
}

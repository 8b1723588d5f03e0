/*
 * Shows downloaded episodes in a RecyclerView and uses the list state inherited from
 * MyListAdapter: mDatas, checkSet, isEditMode and mCheckListener. Each row's ViewHolder binds an
 * episode through data binding and handles taps on the row, the share button and the delete area.
 * A row tap plays the episode through the view model and opens the expanded player. In edit mode
 * rows can be swiped, checked and dragged by their move button. A drag goes through onItemMove,
 * which reorders mDatas and hands the new list to the change listener. Deleting removes the
 * downloaded media through the tracker and then the view model's record.
 */
package com.zalraren.mini.ui.my

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.media3.exoplayer.offline.Download
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.zalraren.mini.BR
import com.zalraren.mini.R
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.databinding.ItemMyDownloadEpisodeBinding
import com.zalraren.mini.download.DownloadEpisode
import com.zalraren.mini.download.DownloadTracker
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivity
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.Log.NetThruLogger
import com.zalraren.mini.utils.helper.OnCustomerListChangedListener
import com.zalraren.mini.utils.helper.OnStartDragListener
import com.zalraren.mini.utils.helper.SimpleItemTouchHelperCallback
import java.util.Collections
import java.util.HashMap

class MyDownloadAdapter(
    var viewModel: MyViewModel?,
    val downloadTracker: DownloadTracker?,
    fm: FragmentManager?
) : MyListAdapter<MyDownloadAdapter.ViewHolder, DownloadEpisode>(fm),
    SimpleItemTouchHelperCallback.ItemTouchHelperAdapter {

    //drag
    var mDragStartListener: OnStartDragListener? = null
    /**
     * After every move it receives the whole reordered mDatas.
     */
    private var mListChangedListener: OnCustomerListChangedListener<DownloadEpisode>? = null

    /**
     * Keyed by adapter position and filled on each bind. Entries are only overwritten, never
     * removed, so a key holds the episode last bound at that position.
     */
    val dataMap: MutableMap<Int, DownloadEpisode> = HashMap()

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        Collections.swap(
            mDatas,
            fromPosition,
            toPosition
        )
        // keep the dates at their positions while the items move
        val fromDate = mDatas[fromPosition].date
        // Example: A with date d1 at 0 and B with date d2 at 1, moved 0 to 1. After the swap, B is
        // at 0 and A is at 1. The date exchange then gives B d1 and A d2.
        mDatas[fromPosition].date = mDatas[toPosition].date
        mDatas[toPosition].date = fromDate
        if (mListChangedListener != null) {
            mListChangedListener!!.onListChanged(mDatas)
        }
        // This runs after mDatas is already swapped, so the animated move matches the data.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {
    }

    /**
     * Call this before edit mode is used, because the move button's touch handler dereferences
     * mDragStartListener with !!.
     */
    fun setDragListener(dragListener: OnStartDragListener?, changedListener: OnCustomerListChangedListener<DownloadEpisode>?) {
        mDragStartListener = dragListener
        mListChangedListener = changedListener
    }

    override fun getItemViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemMyDownloadEpisodeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun delete(data: DownloadEpisode) {
        // With no tracker, neither the downloaded media nor the view model record is removed.
        if (downloadTracker != null) {
            //Input에 따라 삭제 할 다운로드 아이템을 가져옴
            val uri = Uri.parse(data.downloadUrl)
            // When no Download exists for this URL only the view model record is removed.
            val downloadItem: Download? = downloadTracker.getDownloadItem(uri)

            //실제 다운로드 아이템을 삭제
            if (downloadItem != null) downloadTracker.removeDownloads(downloadItem)

            // The stored record is deleted after any downloaded media has been removed.
            viewModel?.deleteDownloadEpisode(data.itemIndex)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDatas[position]
        holder.bind(data)
    }

    /**
     * The player activity is started with the download flag even when viewModel is null and
     * nothing was handed over for playback.
     */
    fun selectEpisode(context: Context, episode: DownloadEpisode) {
        val podcastEpisodeInfo = PodcastEpisodeInfo(episode)

        printValue(podcastEpisodeInfo)

        viewModel?.playDownloadEpisode(podcastEpisodeInfo)

        ActivityUtils.startActivity(context, PodcastPlayerExpandedActivity::class.java, "extra_is_download_podcast", true)
    }

    /**
     * Writes each episode field as its own log line under one tag.
     */
    private fun printValue(episode: PodcastEpisodeInfo) {
        MyLog.print("[Download test]", "bid = ${episode.bid}")
        MyLog.print("[Download test]", "index = ${episode.itemIndex}")
        MyLog.print("[Download test]", "program title = ${episode.programTitle}")
        MyLog.print("[Download test]", "content title = ${episode.contentTitle}")
        MyLog.print("[Download test]", "desc = ${episode.description}")
        MyLog.print("[Download test]", "img = ${episode.image}")
        MyLog.print("[Download test]", "link = ${episode.linkUrl}")
        MyLog.print("[Download test]", "download = ${episode.downloadUrl}")
        MyLog.print("[Download test]", "pub = ${episode.pubDate}")
        MyLog.print("[Download test]", "broad date = ${episode.broadDate}")
    }

    inner class ViewHolder(private val binding: ItemMyDownloadEpisodeBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener,
        SimpleItemTouchHelperCallback.ItemTouchHelperViewHolder {


        /**
         * Reports the current check state to the listener on every bind. The row's checked look
         * comes from checkSet by position, not from the episode.
         */
        fun bind(data: DownloadEpisode) {
            dataMap[bindingAdapterPosition] = data
            if (mCheckListener != null) {
                mCheckListener!!.onChecked(
                    isChecked(),
                    isAllChecked()
                )
            }
            binding.setVariable(BR.isCheck, checkSet.contains(bindingAdapterPosition))
            binding.setVariable(BR.isEditMode, isEditMode)
            // Reads back the episode just stored for this position.
            binding.setVariable(BR.data, dataMap[bindingAdapterPosition])
            binding.setVariable(BR.handler, this)
            binding.executePendingBindings()

            (binding.root.findViewById<View>(R.id.container_swipe) as SwipeLayout).isSwipeEnabled =
                isEditMode

            //공유하기 버튼을 망에 연결 여부로 결정.
            binding.shareBtn.visibility = if (NetworkUtils.isNetworkConnected(binding.root.context) && !isEditMode) View.VISIBLE else View.INVISIBLE

            //moveBtn for drag
            binding.moveBtn.visibility = if (isEditMode) View.VISIBLE else View.INVISIBLE
            val holder = this
            val adapter = this@MyDownloadAdapter
            // Returning false leaves the touch unconsumed. Only ACTION_DOWN starts a drag of this
            // holder.
            binding.moveBtn.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    adapter.mDragStartListener!!.onStartDrag(holder)
                }
                false
            }
        }

        /**
         * Toggles this position in checkSet, mirrors the result in the view's selected state and
         * then reports both the check state and the all-checked state.
         */
        fun checkItem(view: View) {
            if (checkSet.contains(bindingAdapterPosition)) {
                checkSet.remove(bindingAdapterPosition)
            } else {
                checkSet.add(bindingAdapterPosition)
            }
            view.isSelected =
                checkSet.contains(bindingAdapterPosition)
            if (mCheckListener != null) {
                mCheckListener!!.onChecked(
                    isChecked(),
                    isAllChecked()
                )
            }
        }

        //클릭 사용
        override fun onClick(v: View) {
            // A row with no bound episode ignores taps.
            val data = binding.data ?: return
            when (v.id) {
                R.id.container_my -> {
                    // In edit mode a row tap neither plays nor logs.
                    if (isEditMode) {
                        return
                    }

                    selectEpisode(v.context, data)
                    //Net-Through API 전송
                    NetThruLogger.sendPodcastLog(data.programTitle, false)
                }
                // Any exception thrown while sharing ends in a short failure toast.
                R.id.share_btn -> try {
                    //에피소드 공유
                    shareSNS(v.context, data)

                } catch (e: Exception) {
                    Toast.makeText(
                        v.context,
                        v.context.getString(R.string.send_fail),
                        Toast.LENGTH_SHORT
                    ).show()

                }
                // Deletion happens only after the user confirms in the dialog.
                R.id.container_delete -> {
                    AlertDialog.Builder(binding.root.context)
                        .setIcon(binding.root.context.applicationInfo.icon)
                        .setTitle(binding.root.context.applicationInfo.labelRes)
                        .setMessage(R.string.my_delete_message_episode)
                        .setPositiveButton(
                            R.string.text_confirm
                        ) { dialog: DialogInterface, _ ->
                            removeRow(data)
                            // The row leaves the list first, and then the media and the record are
                            // deleted.
                            delete(data)
                            // Rebinds every row, which refreshes the position-keyed dataMap and
                            // check display after positions shift.
                            notifyDataSetChanged()
                            dialog.dismiss()
                        }
                        .setNegativeButton(
                            R.string.text_cancel
                        ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                        .create().show()
                }
            }
        }

        /**
         * Greys the row while it is being dragged.
         */
        override fun onItemSelected() {
            itemView.setBackgroundColor(Color.parseColor("#ebebeb"))
        }

        override fun onItemClear() {
            // Drops the drag highlight.
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}

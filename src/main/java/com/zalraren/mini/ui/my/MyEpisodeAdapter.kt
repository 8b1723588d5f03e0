/*
 * Shows the user's listened or liked podcast episodes, choosing the row layout by mPosition and
 * filling each row through data binding. Each bind stores the row's position under the episode's
 * download URI in positionMap, so notifyItemPercent can refresh just that row when a download
 * reports progress, or every row when the URI is unknown. Clicks go through the inner ViewHolder:
 * delete asks for confirmation and then calls the handler, a row tap selects the episode and opens
 * the player, the save button starts or interrupts a download through DownloadTracker, and share
 * calls shareSNS. Check state and edit mode come from the base MyListAdapter's checkSet and
 * isEditMode.
 */
package com.zalraren.mini.ui.my

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.offline.Download
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.zalraren.mini.BR
import com.zalraren.mini.R
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.databinding.ItemMyLikeEpisodeBinding
import com.zalraren.mini.databinding.ItemMyListenEpisodeBinding
import com.zalraren.mini.download.DownloadTracker
import com.zalraren.mini.download.DownloadUtil
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivity
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.Log.NetThruLogger
import java.util.HashMap
import kotlin.math.roundToInt

class MyEpisodeAdapter(
    var mContext: Context,
    private val downloadTracker: DownloadTracker,
    var episodeHandler: MyEpisodeHandler,
    var mPosition: Int,
    fragmentManager: FragmentManager,
) : MyListAdapter<MyEpisodeAdapter.ViewHolder<ViewDataBinding>, PodcastEpisodeInfo>(
    fragmentManager,
) {

    /**
     * Keys are parsed download URLs and values are the position seen at the last bind; entries are
     * written only in bind and are overwritten when a URI is bound again.
     */
    private val positionMap = HashMap<Uri, Int>()
    /**
     * Built once per adapter and passed to every toggleDownload call made from the save button.
     */
    val renderersFactory: RenderersFactory = DownloadUtil.buildRenderersFactory(mContext)

    override fun getItemViewHolder(parent: ViewGroup): ViewHolder<ViewDataBinding> {
        val inflater = LayoutInflater.from(parent.context)
        // Any other position uses the like layout.
        return if (mPosition == MyAdapter.POSITION_LISTEN_EPISODE) {
            ViewHolder(ItemMyListenEpisodeBinding.inflate(inflater, parent, false))
        }else{
            ViewHolder(ItemMyLikeEpisodeBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Forwards to the handler; the delete dialog calls it after removeRow has dropped the row
     * locally.
     */
    override fun delete(data: PodcastEpisodeInfo) {
        episodeHandler.deleteEpisode(data)
    }

    override fun onBindViewHolder(holder: ViewHolder<ViewDataBinding>, position: Int) {
        // A null entry binds nothing, so the holder keeps whatever it showed before.
        mDatas[position]?.let { data ->
            holder.bind(data)
        }
    }

    /**
     * The id equals the position, so an item's id changes when rows before it are inserted or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Builds the download request: the URI comes from downloadUrl, the same string bind parses for
     * the tracker lookup and positionMap key; the media id is itemIndex, and the titles go into
     * the metadata.
     */
    fun dataToMediaItem(data: PodcastEpisodeInfo): MediaItem {
        return MediaItem.Builder()
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(data.contentTitle)
                    .setAlbumTitle(data.programTitle)
                    .build()
            )
            .setUri(Uri.parse(data.downloadUrl))
            .setMediaId(data.itemIndex)
            .build()
    }

    /**
     * Looks the row up by the request URI: if bind stored 3 for that URI, only row 3 rebinds and
     * re-reads its percent; an unmapped URI refreshes every row.
     */
    fun notifyItemPercent(download: Download){
        val position = positionMap[download.request.uri]
        if(position != null){
            notifyItemChanged(position)
        }else{
            notifyDataSetChanged()
        }
    }

    /**
     * The handler records the selection before the player activity starts.
     */
    private fun selectEpisode(context: Context, info: PodcastEpisodeInfo) {
        episodeHandler.selectEpisode(info)
        ActivityUtils.startActivity(context, PodcastPlayerExpandedActivity::class.java)
    }

    /**
     * Generic over the binding so one holder serves both layouts; variables are set by BR id, and
     * the holder is passed as the handler variable so layout expressions can reach onClick and
     * checkItem.
     */
    inner class ViewHolder<T: ViewDataBinding>(private val binding: T): RecyclerView.ViewHolder(binding.root), View.OnClickListener{
        private var data: PodcastEpisodeInfo? = null
        /**
         * Snapshot taken in bind; the save button reads it at click time, so it reflects the state
         * at the last bind, not the live state.
         */
        var download: Download? = null
        fun bind(data: PodcastEpisodeInfo){

            val context = binding.root.context
            this.data = data
            // bindingAdapterPosition keys both positionMap and checkSet, so check state follows
            // the position, not the episode.
            positionMap[Uri.parse(data.downloadUrl)] = bindingAdapterPosition
            mCheckListener?.onChecked(isChecked(), isAllChecked())

            // binding variable ids: checked state, edit mode, item, holder
            this.binding.setVariable(BR.isCheck, checkSet.contains(bindingAdapterPosition))
            this.binding.setVariable(BR.isEditMode, isEditMode)
            this.binding.setVariable(BR.data, data)
            this.binding.setVariable(BR.handler, this)
            binding.root.findViewById<SwipeLayout>(R.id.container_swipe).setSwipeEnabled(isEditMode)

            //save button 이미지 변경 및 텍스트 처리를 위함
            if (mPosition == MyAdapter.POSITION_LISTEN_EPISODE || mPosition == MyAdapter.POSITION_LIKE_EPISODE) {
                val saveIcon = binding.root.findViewById<ImageView>(R.id.save_icon)
                val saveTxt = binding.root.findViewById<TextView>(R.id.save_text)
                val saveBtn = binding.root.findViewById<View>(R.id.save_btn)
                saveBtn.contentDescription = context.resources.getString(R.string.podcast_btn_save)
                // Looks the download up by the same parsed URI that dataToMediaItem puts in the
                // request.
                download = downloadTracker.getDownloadItem(Uri.parse(data.downloadUrl))
                if (download != null) {
                    when (download!!.state) {
                        Download.STATE_DOWNLOADING -> {
                            saveIcon.setImageResource(R.drawable.ic_btn_save_my_off)
                            saveTxt.visibility = View.VISIBLE
                            // The percent is rounded and anything below zero shows as 0, for
                            // example 42.6 gives "43 %" and a negative value gives "0 %".
                            saveTxt.text = "${download!!.percentDownloaded.roundToInt().run { if(this > 0) this else 0}} %"
                            downloadTracker.updateRecentDownload(data)
                        }
                        Download.STATE_QUEUED -> {
                            saveIcon.setImageResource(R.drawable.ic_btn_save_my_off)
                            saveTxt.visibility = View.VISIBLE
                            saveTxt.text = context.getString(R.string.download_queue)
                            downloadTracker.updateRecentDownload(data)
                        }
                        Download.STATE_COMPLETED -> {
                            saveBtn.contentDescription = context.resources.getString(R.string.podcast_btn_save_complete)
                            saveIcon.setImageResource(R.drawable.ic_btn_save_my_off)
                            saveTxt.visibility = View.VISIBLE
                            saveTxt.text = context.getString(R.string.text_complete)
                        }
                        else -> {
                            // Other states, such as failed, stopped or removing, hide the text.
                            saveIcon.setImageResource(R.drawable.ic_btn_save_my_off)
                            saveTxt.visibility = View.GONE
                        }
                    }
                } else {
                    saveIcon.setImageResource(R.drawable.ic_btn_save_my_off)
                    saveTxt.visibility = View.GONE
                }
            }
        }

        fun checkItem(view: View) {
            // Toggles this position in checkSet, mirrors the result on the view's selected state,
            // then reports the new totals.
            if (checkSet.contains(bindingAdapterPosition)) checkSet.remove(bindingAdapterPosition) else checkSet.add(
                bindingAdapterPosition
            )
            view.isSelected = checkSet.contains(bindingAdapterPosition)
            mCheckListener?.onChecked(isChecked(), isAllChecked())
        }

        override fun onClick(view: View) {
            // A holder that was never bound ignores clicks; the branches below re-read this.data,
            // which bind has set.
            val data: PodcastEpisodeInfo = data ?: return
            when(view.id){
                R.id.container_delete -> {
                    val builder = AlertDialog.Builder(view.context)
                    builder.setIcon(view.context.applicationInfo.icon)
                    builder.setTitle(view.context.applicationInfo.labelRes)
                    builder.setMessage(R.string.my_delete_message_episode)
                    builder.setPositiveButton(R.string.text_confirm) { dialog, _ ->
                        removeRow(this.data)
                        delete(this.data!!)
                        notifyDataSetChanged()
                        dialog.dismiss()
                    }
                    builder.setNegativeButton(R.string.text_cancel) { dialog, _ -> dialog.dismiss() }
                    val alertDialog = builder.create()
                    alertDialog.show()
                }
                R.id.container_my -> {
                    // In edit mode row taps do nothing here; checking goes through checkItem.
                    if(isEditMode) return
                    val context = view.context
                    // When canNotUseMobileNetwork returns false the episode is selected at once;
                    // when it returns true, selection is left to the callback passed to it.
                    if(!NetworkUtils.canNotUseMobileNetwork(context, { _, _ -> selectEpisode(view.context, this.data!!) })){
                        selectEpisode(view.context, this.data!!)
                    }
                    // The log is sent on every tap outside edit mode, whether playback starts now
                    // or waits on the callback.
                    this.data?.run {
                        NetThruLogger.sendPodcastLog(programTitle, false)
                    }
                }
                R.id.save_btn -> {
                    // Local copy of the snapshot from the last bind, so the state checks below see
                    // one value.
                    val download = download
                    //일시정지 및 다운로드시에는오 제거하라는 메시지 상자 출력
                    if (download?.state == Download.STATE_DOWNLOADING || download?.state == Download.STATE_QUEUED) {
                        //일시정지
                        downloadTracker.pauseDownload()
                        // The download stays paused while the dialog is open; confirm resumes and
                        // then toggles the download, cancel resumes, and the dismiss listener
                        // resumes again, so resumeDownload can run twice on one exit.
                        val builder = AlertDialog.Builder(view.context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                        builder.setIcon(view.context.applicationInfo.icon)
                        builder.setTitle(view.context.applicationInfo.labelRes)
                        builder.setMessage(R.string.download_stop_message)
                        builder.setPositiveButton(
                            R.string.text_confirm
                        ) { dialog, _ ->
                            downloadTracker.resumeDownload()
                            downloadTracker.toggleDownload(
                                dataToMediaItem(this.data!!),
                                renderersFactory
                            )
                            dialog.dismiss()
                        }
                        builder.setNegativeButton(R.string.text_cancel) { dialog, _ ->
                            downloadTracker.resumeDownload()
                            dialog.dismiss()
                        }.setOnDismissListener { downloadTracker.resumeDownload() }.create()
                        builder.show()
                    } else {
                        // For any other state, including no download and completed, the same
                        // network check as a row tap decides whether to toggle now or leave it to
                        // the callback.
                        if (!NetworkUtils.canNotUseMobileNetwork(
                                view.context,
                                { _, _ ->
                                    downloadTracker.toggleDownload(
                                        dataToMediaItem(this.data!!),
                                        renderersFactory
                                    )
                                })
                        ) {
                            // Uses the non-null local data, while the callback re-reads this.data.
                            downloadTracker.toggleDownload(
                                dataToMediaItem(data),
                                renderersFactory
                            )
                        }
                    }
                }
                R.id.share_btn -> {
                    try {
                        // Shares with the adapter's mContext rather than the view's context; any
                        // exception shows the send_fail toast.
                        shareSNS(mContext, this.data)
                    } catch (exception: Exception) {
                        Toast.makeText(
                            view.context,
                            view.context.getString(R.string.send_fail),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

}
